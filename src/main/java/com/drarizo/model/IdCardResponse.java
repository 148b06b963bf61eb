/*
 * Gson reply with status and msg whose data object fills an IdCardInfo.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class IdCardResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public IdCardInfo idCardInfo;
}
