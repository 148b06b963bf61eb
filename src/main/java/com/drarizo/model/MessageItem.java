/*
 * Gson-mapped content and createtime strings, while defaultName starts as a fixed literal.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class MessageItem {
    @SerializedName("content")
    public String content;
    @SerializedName("createtime")
    public String createTime;
    public String defaultName = "示例商家";
}
