package com.solbevex.member.bull.jiangyin.vo

import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO

/**
 * A park on the map (ParkMap), with its marker icons; null icons leave the map's default marker.
 */
class ParkVO : ApiParkBO() {
    var checkedIcon: Int? = null
    var uncheckedIcon: Int? = null
}
