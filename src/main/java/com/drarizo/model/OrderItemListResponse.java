/*
 * Gson reply with status and msg whose data array becomes a list of OrderItem entries.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderItemListResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public List<OrderItem> items;
}
