package com.ralvobex.khybercoded.kidsUrduLearner;

/**
 * Shared static integer slots. They keep their values for the life of the process, not the life of
 * a screen.
 */
public class IntHolder {

    public static int slotA=0,slotB=0;
    static   int slotC=0,slotD=0,slotE=0,slotF=0;
}
