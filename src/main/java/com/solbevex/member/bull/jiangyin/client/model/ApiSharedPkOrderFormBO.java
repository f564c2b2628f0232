/*
 * Mirrors one shared-parking booking order as a Gson bean. Each field carries an @SerializedName
 * key equal to its own name, so JSON keys and Java names match one to one. The fields cover
 * booking times, car park and lot identity, vehicle and gate data, customer data, and a set of
 * BigDecimal amounts. The class computes none of them; its getters and setters only store and
 * return references. Every field starts as null, which Gson by default leaves out when writing
 * JSON, so callers must null-check boxed values before unboxing or arithmetic. ApiShareOrderBO
 * holds a list of these.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * ApiSharedPkOrderFormBO
 *
 */

public class ApiSharedPkOrderFormBO implements Serializable {
    /**
     * 商户号
     */
    @SerializedName("adminCode")
    private String adminCode = null;
    /**
     * 预约开始时间
     */
    @SerializedName("bookBeginTime")
    private Date bookBeginTime = null;
    /**
     * 预约结束时间
     */
    @SerializedName("bookEndTime")
    private Date bookEndTime = null;
    /**
     * 服务方商户号
     */
    @SerializedName("branchId")
    private Long branchId = null;
    /**
     * 地址
     */
    @SerializedName("carParkAddress")
    private String carParkAddress = null;
    /**
     * 停车场id
     */
    @SerializedName("carParkId")
    private Long carParkId = null;
    /**
     * 停车场名字
     */
    @SerializedName("carParkName")
    private String carParkName = null;
    /**
     * 车型
     */
    @SerializedName("carType")
    private Integer carType = null;
    /**
     * 预约类型
     */
    @SerializedName("bookType")
    private Integer bookType = null;
    /**
     * 进场时间
     */
    @SerializedName("comeTime")
    private Date comeTime = null;
    /**
     * 优惠金额
     */
    @SerializedName("couponPrice")
    private BigDecimal couponPrice = null;
    /**
     * 创建时间
     */
    @SerializedName("createTime")
    private Date createTime = null;
    /**
     * 评价等级
     */
    @SerializedName("evaluateLevel")
    private Integer evaluateLevel = null;
    /**
     * 评价时间
     */
    @SerializedName("evaluateTime")
    private Date evaluateTime = null;
    /**
     * 订单费用最后更新时间
     */
    @SerializedName("feeLastUpdateTime")
    private Date feeLastUpdateTime = null;
    /**
     * 完成时间
     */
    @SerializedName("finishTime")
    private Date finishTime = null;
    /**
     * id
     */
    @SerializedName("id")
    private Long id = null;
    /**
     * 进场抓拍照道
     */
    @SerializedName("inImage")
    private String inImage = null;
    /**
     * 进场通道名
     */
    @SerializedName("inName")
    private String inName = null;
    /**
     * 积分
     */
    @SerializedName("integral")
    private Integer integral = null;
    /**
     * 离场时间
     */
    @SerializedName("leaveTime")
    private Date leaveTime = null;
    /**
     * 车位号
     */
    @SerializedName("lotCode")
    private String lotCode = null;
    /**
     * 车位id
     */
    @SerializedName("lotId")
    private Long lotId = null;
    /**
     * 车牌号
     */
    @SerializedName("numberPlate")
    private String numberPlate = null;
    /**
     * 车牌颜色
     */
    @SerializedName("numberPlateType")
    private Integer numberPlateType = null;
    /**
     * 订单号
     */
    @SerializedName("orderCode")
    private String orderCode = null;
    /**
     * 订单状态
     */
    @SerializedName("orderStatus")
    private Integer orderStatus = null;
    /**
     *  离场抓拍照道
     */
    @SerializedName("outImage")
    private String outImage = null;
    /**
     * 离场通道名
     */
    @SerializedName("outName")
    private String outName = null;
    /**
     * 订单编号道闸
     */
    @SerializedName("outOrderCode")
    private String outOrderCode = null;
    /**
     * 预约外部流水号
     */
    @SerializedName("outTradeNo")
    private String outTradeNo = null;
    /**
     * 当前超时费用
     */
    @SerializedName("overPrice")
    private BigDecimal overPrice = null;
    /**
     * 车位类型
     */
    @SerializedName("parkType")
    private Integer parkType = null;
    /**
     * 支付类型
     */
    @SerializedName("payType")
    private Integer payType = null;
    /**
     * 当前实付金额
     */
    @SerializedName("prePayPrice")
    private BigDecimal prePayPrice = null;
    /**
     * 退款金额
     */
    @SerializedName("refundPrice")
    private BigDecimal refundPrice = null;
    /**
     * 应付金额
     */
    @SerializedName("shouldPayPrice")
    private BigDecimal shouldPayPrice = null;
    /**
     * 车道优惠金额
     */
    @SerializedName("systemReducePrice")
    private BigDecimal systemReducePrice = null;
    /**
     * 总支付金额
     */
    @SerializedName("totalPayPrice")
    private BigDecimal totalPayPrice = null;
    /**
     * 总金额
     */
    @SerializedName("totalPrice")
    private BigDecimal totalPrice = null;
    /**
     * 用户id
     */
    @SerializedName("uid")
    private Long uid = null;
    /**
     * 更新方式
     */
    @SerializedName("upType")
    private Integer upType = null;
    /**
     * 用户优惠券表id
     */
    @SerializedName("userCouponId")
    private Long userCouponId = null;
    /**
     * 联系电话
     */
    @SerializedName("userMobile")
    private String userMobile = null;

    /**
     * 预约开始时间
     *
     * @return bookBeginTime
     */
    public Date getBookBeginTime() {
        // The stored Date itself is returned, not a copy, so a caller that calls setTime on it
        // also changes this order's start time.
        return bookBeginTime;
    }

    public void setBookBeginTime(Date bookBeginTime) {
        // The caller's Date is kept as given; nothing checks that it falls before bookEndTime.
        this.bookBeginTime = bookBeginTime;
    }

    /**
     * 预约结束时间
     *
     * @return bookEndTime
     */
    public Date getBookEndTime() {
        return bookEndTime;
    }

    public void setBookEndTime(Date bookEndTime) {
        // There is no ordering check here, so an end time before the begin time is stored as
        // given.
        this.bookEndTime = bookEndTime;
    }

    /**
     * 服务方商户号
     *
     * @return branchId
     */
    public Long getBranchId() {
        // branchId is a Long, while adminCode, also documented as a merchant number, is a String.
        // They are separate fields, and neither is derived from the other.
        return branchId;
    }

    public void setBranchId(Long branchId) {
        this.branchId = branchId;
    }

    /**
     * 地址
     *
     * @return carParkAddress
     */
    public String getCarParkAddress() {
        return carParkAddress;
    }

    public void setCarParkAddress(String carParkAddress) {
        this.carParkAddress = carParkAddress;
    }

    /**
     * 停车场id
     *
     * @return carParkId
     */
    public Long getCarParkId() {
        // Compare ids with equals. Long boxing only caches -128 to 127, so two Long values of 1000
        // built separately are not ==.
        return carParkId;
    }

    public void setCarParkId(Long carParkId) {
        this.carParkId = carParkId;
    }

    /**
     * 停车场名字
     *
     * @return carParkName
     */
    public String getCarParkName() {
        return carParkName;
    }

    public void setCarParkName(String carParkName) {
        this.carParkName = carParkName;
    }

    /**
     * 车型
     *
     * @return carType
     */
    public Integer getCarType() {
        // This Integer code has no value list here, and unboxing a null into an int throws
        // NullPointerException.
        return carType;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    /**
     * 进场时间
     *
     * @return comeTime
     */
    public Date getComeTime() {
        return comeTime;
    }

    public void setComeTime(Date comeTime) {
        this.comeTime = comeTime;
    }

    /**
     * 优惠金额
     *
     * @return couponPrice
     */
    public BigDecimal getCouponPrice() {
        // couponPrice, systemReducePrice, shouldPayPrice, prePayPrice, totalPayPrice, totalPrice,
        // refundPrice and overPrice are independent fields. No method here adds or subtracts them,
        // so changing one leaves the others as they were.
        return couponPrice;
    }

    public void setCouponPrice(BigDecimal couponPrice) {
        // BigDecimal equals also compares scale: new BigDecimal("5.0").equals(new
        // BigDecimal("5.00")) is false, while compareTo returns 0.
        this.couponPrice = couponPrice;
    }

    /**
     * 创建时间
     *
     * @return createTime
     */
    public Date getCreateTime() {
        // How createTime and the other Date fields appear in JSON depends on the date format set
        // on the Gson instance that reads or writes them.
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * 评价等级
     *
     * @return evaluateLevel
     */
    public Integer getEvaluateLevel() {
        // evaluateLevel and evaluateTime are set independently, so a level may be present without
        // a time.
        return evaluateLevel;
    }

    public void setEvaluateLevel(Integer evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    /**
     * 评价时间
     *
     * @return evaluateTime
     */
    public Date getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(Date evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    /**
     * 订单费用最后更新时间
     *
     * @return feeLastUpdateTime
     */
    public Date getFeeLastUpdateTime() {
        // The stored reference is returned; it is null when the source JSON has no
        // feeLastUpdateTime key.
        return feeLastUpdateTime;
    }

    public void setFeeLastUpdateTime(Date feeLastUpdateTime) {
        this.feeLastUpdateTime = feeLastUpdateTime;
    }

    /**
     * 完成时间
     *
     * @return finishTime
     */
    public Date getFinishTime() {
        // finishTime, comeTime and leaveTime are plain stored values; nothing here sets one when
        // another changes.
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * id
     *
     * @return id
     */
    public Long getId() {
        // This is null for a record not yet given an id, so callers that unbox it to long must
        // check first.
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 进场抓拍照道
     *
     * @return inImage
     */
    public String getInImage() {
        // The entry capture is held as a String exactly as received, with no parsing or validation
        // here.
        return inImage;
    }

    public void setInImage(String inImage) {
        this.inImage = inImage;
    }

    /**
     * 进场通道名
     *
     * @return inName
     */
    public String getInName() {
        // inName and outName are stored separately from the image fields, so setting a name does
        // not touch its image.
        return inName;
    }

    public void setInName(String inName) {
        this.inName = inName;
    }

    /**
     * 积分
     *
     * @return integral
     */
    public Integer getIntegral() {
        // integral is an Integer, so adding to it needs a null check; null plus one throws
        // NullPointerException on unboxing.
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    /**
     * 离场时间
     *
     * @return leaveTime
     */
    public Date getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(Date leaveTime) {
        this.leaveTime = leaveTime;
    }

    /**
     * 车位号
     *
     * @return lotCode
     */
    public String getLotCode() {
        // lotCode and lotId are separate fields, so changing one does not update the other.
        return lotCode;
    }

    public void setLotCode(String lotCode) {
        this.lotCode = lotCode;
    }

    /**
     * 车位id
     *
     * @return lotId
     */
    public Long getLotId() {
        return lotId;
    }

    public void setLotId(Long lotId) {
        this.lotId = lotId;
    }

    /**
     * 车牌号
     *
     * @return numberPlate
     */
    public String getNumberPlate() {
        // The plate text is kept as given, with no trimming or change of case, so equal plates
        // with different spacing compare unequal.
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    /**
     * 车牌颜色
     *
     * @return numberPlateType
     */
    public Integer getNumberPlateType() {
        // The plate colour is kept as an Integer code; this class only stores the code and defines
        // no mapping to colours.
        return numberPlateType;
    }

    public void setNumberPlateType(Integer numberPlateType) {
        this.numberPlateType = numberPlateType;
    }

    /**
     * 订单号
     *
     * @return orderCode
     */
    public String getOrderCode() {
        // orderCode, outOrderCode and outTradeNo are three separate String identifiers, and none
        // is derived from another here.
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * 订单状态
     *
     * @return orderStatus
     */
    public Integer getOrderStatus() {
        // orderStatus is a nullable Integer. Compare it with equals, or unbox it after a null
        // check, rather than using ==, since boxed values above 127 are separate objects.
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * 离场抓拍照道
     *
     * @return outImage
     */
    public String getOutImage() {
        return outImage;
    }

    public void setOutImage(String outImage) {
        this.outImage = outImage;
    }

    /**
     * 离场通道名
     *
     * @return outName
     */
    public String getOutName() {
        return outName;
    }

    public void setOutName(String outName) {
        this.outName = outName;
    }

    /**
     * 订单编号道闸
     *
     * @return outOrderCode
     */
    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    /**
     * 预约外部流水号
     *
     * @return outTradeNo
     */
    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    /**
     * 当前超时费用
     *
     * @return overPrice
     */
    public BigDecimal getOverPrice() {
        // BigDecimal is immutable, so callers cannot change the amount held here through the
        // returned value.
        return overPrice;
    }

    public void setOverPrice(BigDecimal overPrice) {
        this.overPrice = overPrice;
    }

    /**
     * 车位类型
     *
     * @return parkType
     */
    public Integer getParkType() {
        return parkType;
    }

    public void setParkType(Integer parkType) {
        this.parkType = parkType;
    }

    /**
     * 支付类型
     *
     * @return payType
     */
    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    /**
     * 当前实付金额
     *
     * @return prePayPrice
     */
    public BigDecimal getPrePayPrice() {
        return prePayPrice;
    }

    public void setPrePayPrice(BigDecimal prePayPrice) {
        // The amount is stored as given; a negative or null value is accepted unchanged.
        this.prePayPrice = prePayPrice;
    }

    /**
     * 退款金额
     *
     * @return refundPrice
     */
    public BigDecimal getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(BigDecimal refundPrice) {
        // refundPrice is null when no refund key was present, so treat null separately from
        // BigDecimal.ZERO.
        this.refundPrice = refundPrice;
    }

    /**
     * 应付金额
     *
     * @return shouldPayPrice
     */
    public BigDecimal getShouldPayPrice() {
        return shouldPayPrice;
    }

    public void setShouldPayPrice(BigDecimal shouldPayPrice) {
        // The scale is whatever the source supplied. For display, setScale(2,
        // RoundingMode.HALF_UP) turns 12.345 into 12.35.
        this.shouldPayPrice = shouldPayPrice;
    }

    /**
     * 车道优惠金额
     *
     * @return systemReducePrice
     */
    public BigDecimal getSystemReducePrice() {
        return systemReducePrice;
    }

    public void setSystemReducePrice(BigDecimal systemReducePrice) {
        this.systemReducePrice = systemReducePrice;
    }

    /**
     * 总支付金额
     *
     * @return totalPayPrice
     */
    public BigDecimal getTotalPayPrice() {
        return totalPayPrice;
    }

    public void setTotalPayPrice(BigDecimal totalPayPrice) {
        this.totalPayPrice = totalPayPrice;
    }

    /**
     * 总金额
     *
     * @return totalPrice
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * 用户id
     *
     * @return uid
     */
    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        // uid is a Long and userMobile a String. Neither is validated, so any text is accepted as
        // a phone number.
        this.uid = uid;
    }

    /**
     * 更新方式
     *
     * @return upType
     */
    public Integer getUpType() {
        return upType;
    }

    public void setUpType(Integer upType) {
        this.upType = upType;
    }

    /**
     * 用户优惠券表id
     *
     * @return userCouponId
     */
    public Long getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(Long userCouponId) {
        // This is null when no coupon id was supplied, and couponPrice is stored independently of
        // it.
        this.userCouponId = userCouponId;
    }

    /**
     * 联系电话
     *
     * @return userMobile
     */
    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    /**
     * 商户号
     *
     * @return adminCode
     */
    public String getAdminCode() {
        // adminCode is the String form of a merchant code, so compare it with equals, not ==.
        return adminCode;
    }

    public void setAdminCode(String adminCode) {
        this.adminCode = adminCode;
    }

    /**
     * 预约类型
     *
     * @return bookType
     */
    public Integer getBookType() {
        // bookType is returned boxed, and null means the key was absent or the value was never
        // set.
        return bookType;
    }

    public void setBookType(Integer bookType) {
        this.bookType = bookType;
    }
}
