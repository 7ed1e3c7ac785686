// Stand-in for a boom menu library's button layouts, written from the app's calls.
package com.nightonke.boommenu.BoomButtons;

/** How the menu's buttons are laid out when shown. */
public enum ButtonPlaceEnum {
    /**
     * Only this layout exists here; the real library offers many more.
     */
    SC_3_2
}
