/*
 * Empty marker class with no fields or methods of its own.
 */
package com.garrilix.common.bean.walk

class SleepRecordEvent
