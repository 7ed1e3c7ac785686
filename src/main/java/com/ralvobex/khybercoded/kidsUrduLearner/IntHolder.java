/*
 * Static int counters and a countdown, all starting at zero, held in one class.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

public class IntHolder {

    public static int minutesLeft=0,secondsLeft=0;
    static   int score=0,completedQuizzes=0,penaltyPoints=0,elapsedSeconds=0;
}
