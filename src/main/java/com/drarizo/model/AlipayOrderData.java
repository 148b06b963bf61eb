/*
 * Gson target pairing RechargeInfo from order_data with the raw alipay_data string.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class AlipayOrderData {
    @SerializedName("order_data")
    public RechargeInfo orderData;
    @SerializedName("alipay_data")
    public String alipayData;
}
