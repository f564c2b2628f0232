package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;

/**
 * 积分详情 (Fragment4ViewModel.pointInfo); no field is read by any caller yet.
 */
public class ApiPointsDetailBO implements Serializable {
}
