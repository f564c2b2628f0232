package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;

/**
 * 广告图 (AppRepository.getAdvertUsingGET, ElectronicCouponsPayViewModel); no field is read by any caller yet.
 */
public class InitImgBO implements Serializable {
}
