/*
 * Wraps a single immutable Boolean result, passed around as an event.
 */
package com.garrilix.common.bean

class SignCalendarRemindEvent(val result: Boolean)
