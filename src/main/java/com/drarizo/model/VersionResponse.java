/*
 * Gson reply with status and msg whose data object fills a VersionInfo.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class VersionResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public VersionInfo versionInfo;
}
