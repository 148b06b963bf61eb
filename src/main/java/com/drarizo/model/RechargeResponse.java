/*
 * Gson reply with status and msg whose data object fills a RechargeInfo.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class RechargeResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public RechargeInfo rechargeInfo;
}
