/*
 * Gson reply mapping status and msg, with no data payload read.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class CancelOrderResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
}
