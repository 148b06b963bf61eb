/*
 * Gson-mapped reply holding only the status code and msg text.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class BasicResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
}
