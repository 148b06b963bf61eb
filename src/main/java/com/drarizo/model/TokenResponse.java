/*
 * Gson reply whose data key is a single string read into token.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public String token;
}
