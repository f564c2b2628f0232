package com.solbevex.member.bull.jiangyin.vo

import com.solbevex.member.bull.jiangyin.client.model.ApiPlateBO

/**
 * A plate to choose (BookParkActivity, LeaseActivity), with its selection and default state.
 */
class PlateVO : ApiPlateBO() {
    var isSelected: Boolean = false
    var isDefaultNumberPlate: Boolean = false
}
