/*
 * Gson-mapped entry with content, reply and an integer state, while creation and last-change times
 * stay plain strings.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class FeedbackItem {
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("lastModifyTime")
    public String lastModifyTime;
    @SerializedName("content")
    public String content;
    @SerializedName("reply")
    public String reply;
    @SerializedName("state")
    public int state;
}
