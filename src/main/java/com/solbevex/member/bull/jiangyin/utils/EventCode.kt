/*
 * The companion holds NUM_COUNT as a var, so any code can reassign it.
 */
package com.solbevex.member.bull.jiangyin.utils

class EventCode {
    companion object {
        var NUM_COUNT = 0x0001

    }
}
