/*
 * Gson-mapped set of seven strings read from lowercase keys. packageValue takes the key package,
 * and timestamp stays a string rather than a number, so the values reach callers exactly as text.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class WechatPayParams {
    @SerializedName("appid")
    public String appId;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("package")
    public String packageValue;
    @SerializedName("noncestr")
    public String nonceStr;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("sign")
    public String sign;
}
