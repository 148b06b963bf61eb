/*
 * Gson-mapped order whose beginTime and endTime hold milliseconds, with three lazily cached
 * derived values. Each getter fills its private cache on first use, treating 0 or an empty string
 * as not computed yet, and getTotalPrice calls getDurationHours. Caches are never cleared, so
 * field changes after a first call are not reflected.
 */
package com.drarizo.model;

import android.text.TextUtils;

import com.drarizo.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class OrderRecord {
    @SerializedName("orderSN")
    public String orderSn;
    @SerializedName("store_id")
    public int storeId;
    @SerializedName("store_img")
    public String storeImg;
    @SerializedName("store_title")
    public String storeTitle;
    @SerializedName("store_price")
    public double storePrice;
    @SerializedName("store_orderprice")
    public double storeOrderPrice;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("beginTime")
    public long beginTime;
    @SerializedName("endTime")
    public long endTime;
    @SerializedName("state")
    public int state;
    @SerializedName("lockpwd")
    public String lockPassword;
    @SerializedName("paymentType")
    public int paymentType;
    @SerializedName("memberNickName")
    public String memberNickName;

    private String timeRangeCache;
    private int durationCache;
    private double totalPriceCache;

    // Base order price plus the hourly price for every booked hour
    public double getTotalPrice() {
        if (0 == totalPriceCache) {
            // With storeOrderPrice 10, storePrice 5 and a 2-hour span this gives 10 + 5 * 2 = 20;
            // a total of exactly 0 is recomputed on every call.
            totalPriceCache = storeOrderPrice + storePrice * getDurationHours();
        }
        return totalPriceCache;
    }

    // Whole hours between begin and end time (milliseconds)
    public int getDurationHours() {
        if (durationCache == 0) {
            // Integer division truncates, so a 9,000,000 ms span (2.5 h) gives 2, and an end
            // before the begin gives a negative count.
            durationCache = (int)((endTime - beginTime) / (1000 * 3600));
        }
        return durationCache;
    }

    // Full begin date-time followed by the end clock time, e.g. "yyyy-MM-dd HH:mm-HH:mm"
    public String getTimeRange() {
        if (TextUtils.isEmpty(timeRangeCache)) {
            // An empty result counts as uncached, so orders missing either time rerun this check
            // on each call.
            if (0 == beginTime || 0 == endTime) {
                timeRangeCache = "";
            }
            else {
                // substring throws StringIndexOutOfBoundsException if formatTime returns fewer
                // than 16 characters.
                timeRangeCache = AppUtils.formatTime(beginTime).substring(0, 16) + "-" + AppUtils.formatTime(endTime).substring(11, 16);
            }
        }
        return timeRangeCache;
    }
}
