/*
 * Describes one points task: its name and the points it awards, both set by Gson from JSON.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 积分任务 (CreditTaskViewModel.tasks; MyPointActivity lists them)
 */
public class ApiPointsTaskBO implements Serializable {
    /**
     * 任务名称
     */
    @SerializedName("taskName")
    private String taskName = null;
    /**
     * 完成可得积分
     */
    @SerializedName("integral")
    private Integer integral = null;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Here integral is the award for one task, under the same JSON key that ApiPointsDetailBO uses
     * for a balance; it is null when absent.
     */
    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }
}
