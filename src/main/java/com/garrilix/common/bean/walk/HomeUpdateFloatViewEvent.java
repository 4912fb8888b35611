package com.garrilix.common.bean.walk;

/**
 * The home data was shown: floating views over the home page check whether they are still due.
 */
public class HomeUpdateFloatViewEvent {
}
