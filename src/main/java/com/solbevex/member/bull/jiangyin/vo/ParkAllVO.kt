package com.solbevex.member.bull.jiangyin.vo

import com.solbevex.member.bull.jiangyin.client.model.ApiParkAllBO

/**
 * A park (or shared park) on the map tab, with its marker icons; null icons leave the map's
 * default marker.
 */
class ParkAllVO : ApiParkAllBO() {
    var checkedIcon: Int? = null
    var uncheckedIcon: Int? = null
}
