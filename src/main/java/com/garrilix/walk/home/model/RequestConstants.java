package com.garrilix.walk.home.model;

import unnamed.HttpRequester;

public class RequestConstants implements HttpRequester.RequestCallback{
    /**
     * A public mutable static, shared by every user of the class.
     */
    public static String url;
}
