/*
 * Gson reply with status and msg whose data object fills one OrderRecord.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class OrderRecordResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public OrderRecord orderRecord;
}
