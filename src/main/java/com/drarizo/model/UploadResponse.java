package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to an upload: status and message.
 */
public class UploadResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
}
