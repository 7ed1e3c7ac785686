// Stand-in for a boom menu library's piece layouts, written from the app's calls.
package com.nightonke.boommenu.Piece;

/** How the dots on the menu button are laid out. */
public enum PiecePlaceEnum {
    /**
     * Only the three-dot layout exists here.
     */
    DOT_3_2(3);

    private final int pieces;

    PiecePlaceEnum(int pieces) {
        this.pieces = pieces;
    }

    /** The number of pieces (menu items) this layout shows. */
    public int pieceNumber() {
        return pieces;
    }
}
