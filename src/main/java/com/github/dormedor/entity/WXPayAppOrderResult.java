/*
 * Holds the values of an app payment order result as plain strings, mapped to and from JSON by
 * Gson. Five fields carry @SerializedName with lowercase keys such as partnerid and prepayid,
 * while packageValue and sign have no annotation and so use their field names as keys. Setters
 * return the same instance so values can be chained, and getters return whatever was last set, or
 * null if never set.
 */
package com.github.dormedor.entity;

import com.google.gson.annotations.SerializedName;

public class WXPayAppOrderResult {

    /**
     * 应用 appid
     */
    @SerializedName("appid")
    private String appId;
    /**
     * 商家id
     */
    @SerializedName("partnerid")
    private String partnerId;
    /**
     * 随机码
     */
    @SerializedName("noncestr")
    private String nonceStr;
    /**
     * 时间戳
     */
    @SerializedName("timestamp")
    private String timeStamp;
    /**
     * 统一下单订单号
     */
    @SerializedName("prepayid")
    private String prepayId;
    /**
     * 扩展字段
     */
    private String packageValue;
    /**
     * 签名
     */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    /**
     * The timestamp is kept as a String, so no numeric parsing or range check happens here.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * Returning this allows chaining, e.g. new WXPayAppOrderResult().setAppId(a).setSign(s) fills
     * two fields in one expression.
     */
    public WXPayAppOrderResult setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public WXPayAppOrderResult setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    /**
     * Gson reads and writes this field under the key "packageValue", unlike the lowercase keys of
     * the annotated fields.
     */
    public WXPayAppOrderResult setPackageValue(String packageValue) {
        this.packageValue = packageValue;
        return this;
    }

    public WXPayAppOrderResult setPartnerId(String partnerId) {
        this.partnerId = partnerId;
        return this;
    }

    public WXPayAppOrderResult setPrepayId(String prepayId) {
        this.prepayId = prepayId;
        return this;
    }

    public WXPayAppOrderResult setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public WXPayAppOrderResult setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

}
