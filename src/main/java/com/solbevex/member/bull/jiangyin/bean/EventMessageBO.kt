/*
 * Pairs an integer code with an optional payload of any type.
 */
package com.solbevex.member.bull.jiangyin.bean

class EventMessageBO(var code: Int, var msg: Any? = null) {
    override fun toString(): String {
        return "EventMessageBO{" +
                "code=" + code +
                ", msg='" + msg + '\''.toString() +
                '}'.toString()
    }
}
