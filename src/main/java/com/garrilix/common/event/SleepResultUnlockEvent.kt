package com.garrilix.common.event

/** A reward video of type 24000 was watched: the sleep result's clips may play. */
class SleepResultUnlockEvent
