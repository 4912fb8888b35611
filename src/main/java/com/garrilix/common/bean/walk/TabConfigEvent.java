package com.garrilix.common.bean.walk;

/**
 * Asks the tab host to load the tab config again.
 */
public class TabConfigEvent {
}
