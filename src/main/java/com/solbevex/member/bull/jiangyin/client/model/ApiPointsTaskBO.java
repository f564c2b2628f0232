package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;

/**
 * 积分任务 (CreditTaskViewModel.tasks); no field is read by any caller yet.
 */
public class ApiPointsTaskBO implements Serializable {
}
