/*
 * Gson-mapped reply of an integer status plus its msg string.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class CashoutResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
}
