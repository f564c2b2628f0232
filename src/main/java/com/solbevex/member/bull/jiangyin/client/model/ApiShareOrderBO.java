/*
 * Bundles the parts of one shared-parking order into a single Serializable holder: the car park,
 * the lot, the booking records, the list of bookable times, and the payment log with its extension
 * record. The accessors store and return the given references unchanged, with no null checks and
 * no copies, so each part is null until its setter is called.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;
import java.util.List;

/**
 * ApiShareOrderBO
 *
 */

public class ApiShareOrderBO implements Serializable {
    /**
     * 停车场
     */
    private ApiShareParkBO carParkBO;
    /**
     * 车位
     */
    private ApiShareLotBO carParkLotBO;
    /**
     * 车位预约
     */
    private List<ApiSharedPkOrderFormBO> orderFormBOList;
    /**
     * 可预约时间列表
     */
    private List<ApiSharedPkOrderValidDatetimeBO> validDatatimeBOList;
    /**
     * 停车场缴费订单
     */
    private ApiSharedPkOrderPayLogBO orderPayLogBO;
    /**
     * 停车场缴费订单扩展信息
     */
    private ApiSharedPkOrderPayLogExtBO orderPayLogExtBO;

    public ApiShareParkBO getCarParkBO() {
        return carParkBO;
    }

    public void setCarParkBO(ApiShareParkBO carParkBO) {
        this.carParkBO = carParkBO;
    }

    public ApiShareLotBO getCarParkLotBO() {
        return carParkLotBO;
    }

    public void setCarParkLotBO(ApiShareLotBO carParkLotBO) {
        this.carParkLotBO = carParkLotBO;
    }

    /**
     * The list held here is returned itself, not a copy, so adding to it changes this object. It
     * stays null until it is set.
     */
    public List<ApiSharedPkOrderFormBO> getOrderFormBOList() {
        return orderFormBOList;
    }

    public void setOrderFormBOList(List<ApiSharedPkOrderFormBO> orderFormBOList) {
        this.orderFormBOList = orderFormBOList;
    }

    /**
     * The accessor names follow the field's spelling, validDatatime, so callers must use that
     * spelling.
     */
    public List<ApiSharedPkOrderValidDatetimeBO> getValidDatatimeBOList() {
        return validDatatimeBOList;
    }

    public void setValidDatatimeBOList(List<ApiSharedPkOrderValidDatetimeBO> validDatatimeBOList) {
        this.validDatatimeBOList = validDatatimeBOList;
    }

    public ApiSharedPkOrderPayLogBO getOrderPayLogBO() {
        return orderPayLogBO;
    }

    public void setOrderPayLogBO(ApiSharedPkOrderPayLogBO orderPayLogBO) {
        this.orderPayLogBO = orderPayLogBO;
    }

    public ApiSharedPkOrderPayLogExtBO getOrderPayLogExtBO() {
        return orderPayLogExtBO;
    }

    public void setOrderPayLogExtBO(ApiSharedPkOrderPayLogExtBO orderPayLogExtBO) {
        this.orderPayLogExtBO = orderPayLogExtBO;
    }
}
