package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;

/**
 * 共享订单的有效时段 (ApiShareOrderBO.validDatatimeBOList); no field is read by any caller yet.
 */
public class ApiSharedPkOrderValidDatetimeBO implements Serializable {
}
