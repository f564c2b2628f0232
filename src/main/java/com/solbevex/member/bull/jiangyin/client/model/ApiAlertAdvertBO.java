package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;

/**
 * 弹屏广告 (IndexApi.getAlertAdvert); no field is read by any caller yet.
 */
public class ApiAlertAdvertBO implements Serializable {
}
