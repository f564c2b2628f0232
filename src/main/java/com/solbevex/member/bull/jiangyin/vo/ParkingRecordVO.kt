package com.solbevex.member.bull.jiangyin.vo

import com.solbevex.member.bull.jiangyin.client.model.ApiParkingRecordBO

/**
 * A parking record in the records list (ParkingRecordListFragment), paged by its comeTime.
 */
class ParkingRecordVO : ApiParkingRecordBO()
