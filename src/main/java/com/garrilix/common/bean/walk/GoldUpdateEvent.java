package com.garrilix.common.bean.walk;

/**
 * The stored gold (KEY_USER_GOLD) changed: pages that show it read it again.
 */
public class GoldUpdateEvent {
}
