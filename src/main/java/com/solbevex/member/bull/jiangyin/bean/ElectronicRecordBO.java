package com.solbevex.member.bull.jiangyin.bean;

import java.io.Serializable;

/**
 * 电子券明细 (UserRepository.electronicCouponLogUsingGET, ElectronicCouponsRecordViewModel); no field is read by any caller yet.
 */
public class ElectronicRecordBO implements Serializable {
}
