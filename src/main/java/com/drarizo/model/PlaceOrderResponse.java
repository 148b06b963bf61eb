package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to placing an order; order is null when the data object is absent.
 */
public class PlaceOrderResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public OrderRecord order;
}
