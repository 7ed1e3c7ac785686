// Stand-in for a boom menu library's item click listener, written from the app's calls.
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {

    /** Called with the index of the tapped item, in the order items were added. */
    void onBoomButtonClick(int index);
}
