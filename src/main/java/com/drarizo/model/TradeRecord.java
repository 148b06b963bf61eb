/*
 * Gson-mapped trade with an integer type and state, string tradeTime and orderNo, and a double
 * tradeMoney.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class TradeRecord {
    @SerializedName("tradeType")
    public int tradeType;
    @SerializedName("tradeTime")
    public String tradeTime;
    @SerializedName("tradeMoney")
    public double tradeMoney;
    @SerializedName("orderNo")
    public String orderNo;
    @SerializedName("tradeState")
    public int tradeState;
}
