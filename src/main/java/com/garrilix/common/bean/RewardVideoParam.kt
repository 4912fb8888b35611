package com.garrilix.common.bean

/**
 * A reward video request: its callback type (what the reward unlocks), and the page position, task and
 * did the reward belongs to.
 */
class RewardVideoParam {
    var type = 0
    var position = 0
    var taskId = ""
    var did = ""
}
