package com.solbevex.member.bull.jiangyin.vo;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberBillBO;

/**
 * A row of the bill list (BillAdapter): a month's head (isHeader, header, year, month) or a bill
 * entry (t).
 */
public class SectionBillVO extends SectionEntity<ApiMemberBillBO> {
    /**
     * 年 (head only)
     */
    private Integer year = null;
    /**
     * 月 (head only)
     */
    private Integer month = null;

    public SectionBillVO(boolean isHeader, String header, Integer year, Integer month) {
        super(isHeader, header);
        this.year = year;
        this.month = month;
    }

    public SectionBillVO(ApiMemberBillBO bill) {
        super(bill);
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }
}
