package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;

/**
 * 签到记录 (CreditTaskViewModel.signData); no field is read by any caller yet.
 */
public class ApiSignDataBO implements Serializable {
}
