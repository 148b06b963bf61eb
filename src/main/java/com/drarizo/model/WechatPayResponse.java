/*
 * Gson reply with status and msg whose data object fills WechatPayParams.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class WechatPayResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public WechatPayParams payParams;
}
