package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;

/**
 * 月租停车场详情 (MonthlyParkApi.getMonthlyParkDetail); no field is read by any caller yet.
 */
public class ApiMonthlyParkBO implements Serializable {
}
