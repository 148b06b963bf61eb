/*
 * Gson-mapped rechargeNO string read into rechargeNo, with an integer state.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class RechargeInfo {
    @SerializedName("rechargeNO")
    public String rechargeNo;
    @SerializedName("state")
    public int state;
}
