/*
 * Gson-mapped slot with an id, timeString and long begin and end times, plus a selected flag
 * starting false.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class TimeSlot {
    @SerializedName("id")
    public int id;
    @SerializedName("timeString")
    public String timeString;
    @SerializedName("beginTime")
    public long beginTime;
    @SerializedName("endTime")
    public long endTime;
    public boolean selected;
}
