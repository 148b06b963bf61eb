/*
 * Gson reply with status and msg whose data array becomes a list of TimeSlot entries.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeSlotListResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public List<TimeSlot> timeSlots;
}
