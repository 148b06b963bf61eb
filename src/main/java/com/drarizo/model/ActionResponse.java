/*
 * Gson-mapped server reply carrying a numeric status and a msg text.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class ActionResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
}
