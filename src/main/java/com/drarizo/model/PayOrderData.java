/*
 * Gson target pairing order_data as RechargeInfo with weipay_data as WechatPayParams.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class PayOrderData {
    @SerializedName("order_data")
    public RechargeInfo rechargeInfo;
    @SerializedName("weipay_data")
    public WechatPayParams wechatPayParams;
}
