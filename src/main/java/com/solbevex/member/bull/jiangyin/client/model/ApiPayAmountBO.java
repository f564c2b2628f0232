/*
 * Wraps one top-up amount option, a single BigDecimal mapped by Gson from the JSON key amount.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 充值金额选项 (MoneyApi.getPayAmountList; PayAmountVO)
 */
public class ApiPayAmountBO implements Serializable {
    /**
     * 金额
     */
    @SerializedName("amount")
    private BigDecimal amount = null;

    /**
     * Null when absent; compare amounts with compareTo, since 50 and 50.00 differ under equals.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
