package com.solbevex.member.bull.jiangyin.vo;

import com.solbevex.member.bull.jiangyin.client.model.ApiBankCardBO;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A payment channel offered to the member (PaymentAdapter, RechargeFragment, PayAgent): its mark
 * is sent as the paymentMark ("balance", "electronic_coupon", ...), its bank card's id as the card
 * id. Callers read checked/enabled both as isChecked/isEnabled and as checked/enabled, so both
 * getter forms are here.
 */
public class PaymentVO implements Serializable {
    /**
     * 支付标识
     */
    private String mark = null;
    /**
     * 名称
     */
    private String name = null;
    /**
     * 描述
     */
    private String description = null;
    /**
     * 图标
     */
    private int iconRes;
    /**
     * 是否选中
     */
    private boolean checked;
    /**
     * 是否可用
     */
    private boolean enabled;
    /**
     * 需支付金额
     */
    private BigDecimal needPay = null;
    /**
     * 余额 (balance only)
     */
    private BigDecimal balance = null;
    /**
     * 电子券余额 (electronic coupon only)
     */
    private BigDecimal electronicCouponBalance = null;
    /**
     * 银行卡 (bank card only)
     */
    private ApiBankCardBO bankCardBo = null;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BigDecimal getNeedPay() {
        return needPay;
    }

    public void setNeedPay(BigDecimal needPay) {
        this.needPay = needPay;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getElectronicCouponBalance() {
        return electronicCouponBalance;
    }

    public void setElectronicCouponBalance(BigDecimal electronicCouponBalance) {
        this.electronicCouponBalance = electronicCouponBalance;
    }

    public ApiBankCardBO getBankCardBo() {
        return bankCardBo;
    }

    public void setBankCardBo(ApiBankCardBO bankCardBo) {
        this.bankCardBo = bankCardBo;
    }
}
