package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;

/**
 * 停车配置 (ParkApi.getCompanySetting/getTimeScale); no field is read by any caller yet.
 */
public class ApiCompanySettingBO implements Serializable {
}
