package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;

/**
 * 城市/区域 (IndexApi.getCityList); no field is read by any caller yet.
 */
public class ApiAreaBO implements Serializable {
}
