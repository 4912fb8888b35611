/*
 * Prints greetings, hands out Date objects and compares wall-clock readings to report whether
 * system time went backward, stayed equal or moved forward. The members share no state.
 */
package com.quanelia.ui.timedemo;

import java.util.Date;

public class TimeTravelDemo {

    public static void printHello(String args[]) {
        System.out.println("Hello");
    }

    public static void printHelloTwo(String args[]) {
        System.out.println("Hello");
    }

    public static void printHelloThree(String args[]) {
        System.out.println("Hello");
    }

    public static void printHelloFour(String args[]) {
        System.out.println("Hello");
    }

    Date getCurrentDate() {
        return new Date();

    }

    void checkTimeTravel() {
        long system = System.currentTimeMillis();
        // Each condition takes a fresh clock reading, so the equality branch compares a third
        // reading against the first, not the one tested here.
        if (System.currentTimeMillis() < system) {
            System.out.println("Time travelling, woo hoo!");

        } else if (System.currentTimeMillis() == system) {
            System.out.println("Time stood still!");

        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    /**
     * Each of these getters builds a new Date at call time, so values differ only by when they are
     * called.
     */
    Date getStartDate() {
        return new Date();
    }

    Date getEndDate() {
        return new Date();
    }

    Date getNowDate() {
        return new Date();
    }

    void idleLoop() {
        // Runs ten empty iterations with no other effect.
        for (int i = 0; i < 10; i++)
            ;
    }
}
