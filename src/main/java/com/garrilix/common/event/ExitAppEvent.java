package com.garrilix.common.event;

/** A reward video of type 17000 (the exit red packet) was watched. */
public class ExitAppEvent {
}
