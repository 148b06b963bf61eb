/*
 * Gson reply with status and msg whose data array becomes a list of StoreOrder entries.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreOrderListResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public List<StoreOrder> orders;
}
