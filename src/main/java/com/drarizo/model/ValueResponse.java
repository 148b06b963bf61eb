/*
 * Gson reply whose data key is a single string read into value.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class ValueResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public String value;
}
