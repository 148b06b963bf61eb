/*
 * Gson reply with status and msg whose data object fills a UserProfile.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public UserProfile profile;
}
