/*
 * Describes one bank card: a numeric id plus bank name, card type and card number as strings, each
 * mapped from its JSON key by @SerializedName. Every field is a boxed or reference type that
 * starts null, so a card whose id was never sent yields null from getId.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 银行卡 (BankListAdapter; PaymentVO.bankCardBo, whose id is sent as the card id)
 */
public class ApiBankCardBO implements Serializable {
    /**
     * id
     */
    @SerializedName("id")
    private Long id = null;
    /**
     * 银行名称
     */
    @SerializedName("bankName")
    private String bankName = null;
    /**
     * 卡类型
     */
    @SerializedName("type")
    private String type = null;
    /**
     * 卡号
     */
    @SerializedName("cardNo")
    private String cardNo = null;

    /**
     * Boxed Long: unboxing it into a long throws NullPointerException when the server omitted id.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
