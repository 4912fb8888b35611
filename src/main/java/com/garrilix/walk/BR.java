package com.garrilix.walk;

/** The binding variable ids of the app's layouts (as data binding generates them). */
public class BR {
    public static final int _all = 0;
    public static final int closeListener = 1;
}
