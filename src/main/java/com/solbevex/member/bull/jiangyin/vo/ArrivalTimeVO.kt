package com.solbevex.member.bull.jiangyin.vo

import com.solbevex.member.bull.jiangyin.client.model.ApiPreordainDurationBO

/**
 * A reserve duration chosen for a booking (BookParkActivity): its id is sent as
 * preordainDurationId, its price shown; desc is the text shown for it.
 */
class ArrivalTimeVO : ApiPreordainDurationBO() {
    var desc: String? = null
}
