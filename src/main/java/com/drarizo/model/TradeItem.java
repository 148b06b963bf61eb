/*
 * Gson-mapped trade entry with the same trade fields as TradeRecord plus typeForList and
 * titleForList. tradeTime is read as a string and tradeMoney as a double.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class TradeItem {
    @SerializedName("typeForList")
    public int typeForList;
    @SerializedName("titleForList")
    public String titleForList;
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
