// Stand-in for a boom menu library's item (an image in a circle with text), written from the
// app's calls.
package com.nightonke.boommenu.BoomButtons;

public class TextOutsideCircleButton {

    /** Describes one menu item; the menu button reads it through the getters. */
    public static class Builder {
        private int imageRes;
        private int colour;
        private String text;
        private OnBMClickListener listener;

        /** Sets the image resource. */
        public Builder normalImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        /** Sets the circle colour. */
        public Builder normalColor(int colour) {
            this.colour = colour;
            return this;
        }

        /** Sets the text. */
        public Builder normalText(String text) {
            this.text = text;
            return this;
        }

        /** Sets the click listener. */
        public Builder listener(OnBMClickListener listener) {
            this.listener = listener;
            return this;
        }

        public int getImageRes() {
            return imageRes;
        }

        public int getColour() {
            return colour;
        }

        public String getText() {
            return text;
        }

        public OnBMClickListener getListener() {
            return listener;
        }
    }
}
