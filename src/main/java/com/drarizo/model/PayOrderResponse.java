/*
 * Gson reply with status and msg whose data object is read into PayOrderData.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class PayOrderResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public PayOrderData payOrder;
}
