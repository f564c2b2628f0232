/*
 * Models a car as exchanged with the server: arrival time, current time, id, new-energy flag,
 * plate number and amount due, each mapped by Gson under its own field name. All six fields are
 * boxed or object types that start as null, so a missing value stays null. Each field can be set
 * through a plain setter or through a fluent method that returns this, which allows chaining when
 * building an instance. equals and hashCode both cover all six fields, and toString prints one
 * field per line.
 */
package com.solbevex.member.bull.jiangyin.bean;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * 车辆BO
 */
@ApiModel(description = "车辆BO")
public class ApiCarBO {
    /**
     * 来车时间
     */
    @SerializedName("comeTime")
    private String comeTime = null;

    /**
     * 当前时间
     */
    @SerializedName("currentTime")
    private String currentTime = null;

    /**
     * No description is given for the id; like the other fields, it stays null until it is set or
     * filled from parsed JSON.
     */
    @SerializedName("id")
    private Long id = null;

    /**
     * 是否新能源车
     */
    @SerializedName("newEnergyCarIs")
    private Boolean newEnergyCarIs = null;

    /**
     * 车牌号
     */
    @SerializedName("numberPlate")
    private String numberPlate = null;

    /**
     * 待缴费金额
     */
    @SerializedName("price")
    private BigDecimal price = null;

    /**
     * 来车时间
     */
    public ApiCarBO comeTime(String comeTime) {
        this.comeTime = comeTime;
        // Returning this lets calls chain, as in new ApiCarBO().comeTime(t).numberPlate(p).id(1L).
        return this;
    }

    /**
     * 来车时间
     *
     * @return comeTime
     **/
    @ApiModelProperty(value = "来车时间")
    public String getComeTime() {
        return comeTime;
    }

    public void setComeTime(String comeTime) {
        this.comeTime = comeTime;
    }

    /**
     * 当前时间
     */
    public ApiCarBO currentTime(String currentTime) {
        this.currentTime = currentTime;
        return this;
    }

    /**
     * 当前时间
     *
     * @return currentTime
     **/
    @ApiModelProperty(value = "当前时间")
    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public ApiCarBO id(Long id) {
        this.id = id;
        return this;
    }

    /**
     * @return id
     **/
    @ApiModelProperty(value = "")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 是否新能源车
     */
    public ApiCarBO newEnergyCarIs(Boolean newEnergyCarIs) {
        this.newEnergyCarIs = newEnergyCarIs;
        return this;
    }

    /**
     * 是否新能源车
     *
     * @return newEnergyCarIs
     **/
    @ApiModelProperty(value = "是否新能源车")
    public Boolean isisNewEnergyCarIs() {
        // Returns the boxed flag, which is null when it was never set, so a caller unboxing it to
        // boolean must check for null first.
        return newEnergyCarIs;
    }

    public void setNewEnergyCarIs(Boolean newEnergyCarIs) {
        this.newEnergyCarIs = newEnergyCarIs;
    }

    /**
     * 车牌号
     */
    public ApiCarBO numberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
        return this;
    }

    /**
     * 车牌号
     *
     * @return numberPlate
     **/
    @ApiModelProperty(value = "车牌号")
    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    /**
     * 待缴费金额
     */
    public ApiCarBO price(BigDecimal price) {
        this.price = price;
        return this;
    }

    /**
     * 待缴费金额
     *
     * @return price
     **/
    @ApiModelProperty(value = "待缴费金额")
    public BigDecimal getPrice() {
        // Null until set; the amount keeps its exact decimal value and its scale.
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an ApiCarBO, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ApiCarBO bo = (ApiCarBO) o;
        // Compares every field null-safely; price uses BigDecimal.equals, which also compares
        // scale, so 5.0 and 5.00 count as different.
        return Objects.equals(this.comeTime, bo.comeTime) &&
                Objects.equals(this.currentTime, bo.currentTime) &&
                Objects.equals(this.id, bo.id) &&
                Objects.equals(this.newEnergyCarIs, bo.newEnergyCarIs) &&
                Objects.equals(this.numberPlate, bo.numberPlate) &&
                Objects.equals(this.price, bo.price);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so objects that are equal get equal
        // hash codes.
        return Objects.hash(comeTime, currentTime, id, newEnergyCarIs, numberPlate, price);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ApiCarBO {\n");

        // Each field goes on its own line after four spaces and its name, with the value passed
        // through toIndentedString.
        sb.append("    comeTime: ").append(toIndentedString(comeTime)).append("\n");
        sb.append("    currentTime: ").append(toIndentedString(currentTime)).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    newEnergyCarIs: ").append(toIndentedString(newEnergyCarIs)).append("\n");
        sb.append("    numberPlate: ").append(toIndentedString(numberPlate)).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // For example, the value "a\nb" becomes "a\n    b", so a multi-line value keeps the
        // four-space indent of the field lines.
        return o.toString().replace("\n", "\n    ");
    }
}
