/*
 * Holds one shared, mutable URL that stays null until some code assigns it.
 */
package com.garrilix.walk.home.model;

public class RequestConstants {
    public static String url;
}
