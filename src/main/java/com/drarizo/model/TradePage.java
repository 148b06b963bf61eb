/*
 * Gson-mapped page holding the totlepage count and a data list of TradeRecord.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradePage {
    @SerializedName("totlepage")
    public int totalPages;
    @SerializedName("data")
    public List<TradeRecord> records;
}
