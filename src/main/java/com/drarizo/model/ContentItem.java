/*
 * Gson-mapped pair of an integer id and its content text.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class ContentItem {
    @SerializedName("id")
    public int id;
    @SerializedName("content")
    public String content;
}
