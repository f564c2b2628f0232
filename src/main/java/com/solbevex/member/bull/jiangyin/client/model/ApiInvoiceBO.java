/*
 * Describes one invoice request in the history: when it was made, the title-type code, the status
 * and the amount. titleType arrives as an Integer but invoiceType as a String, so
 * getInvoiceType().equals(1) is always false; compare it against "1" or "2".
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 开票记录 (InvoiceHistoryAdapter)
 */
public class ApiInvoiceBO implements Serializable {
    /**
     * 申请时间
     */
    @SerializedName("createTime")
    private Date createTime = null;
    /**
     * 抬头类型 1:个人/非企业单位 2:企业单位
     */
    @SerializedName("titleType")
    private Integer titleType = null;
    /**
     * 开票状态 "1":开票中 "2":已开票
     */
    @SerializedName("invoiceType")
    private String invoiceType = null;
    /**
     * 金额
     */
    @SerializedName("money")
    private BigDecimal money = null;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getTitleType() {
        return titleType;
    }

    public void setTitleType(Integer titleType) {
        this.titleType = titleType;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * Exact decimal amount; format it directly rather than through doubleValue, which can
     * introduce binary rounding.
     */
    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
