/*
 * Holds one sign-in date as the Date Gson parsed from the signDate key. The getter returns that
 * same mutable object, which is null when the key is absent.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 签到记录 (CreditTaskViewModel.signData; MyPointActivity counts them)
 */
public class ApiSignDataBO implements Serializable {
    /**
     * 签到日期
     */
    @SerializedName("signDate")
    private Date signDate = null;

    public Date getSignDate() {
        return signDate;
    }

    public void setSignDate(Date signDate) {
        this.signDate = signDate;
    }
}
