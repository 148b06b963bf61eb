/*
 * Gson target reading only the status and msg keys of a reply.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class FinishCleanResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
}
