/*
 * Gson reply with status and msg whose data object is read into AlipayOrderData.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class AlipayOrderResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public AlipayOrderData alipayOrder;
}
