/*
 * Gson reply with status and msg whose data object fills a TradePage.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class TradePageResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public TradePage tradePage;
}
