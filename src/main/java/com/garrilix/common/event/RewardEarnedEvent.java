package com.garrilix.common.event;

/** A reward video reported its reward. */
public class RewardEarnedEvent {
}
