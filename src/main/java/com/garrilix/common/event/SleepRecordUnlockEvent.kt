package com.garrilix.common.event

/** A reward video of type 23000 was watched: sleep recording gets more uses. */
class SleepRecordUnlockEvent
