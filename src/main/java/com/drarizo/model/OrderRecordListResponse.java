/*
 * Gson reply with status and msg whose data array becomes a list of OrderRecord entries.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderRecordListResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public List<OrderRecord> records;
}
