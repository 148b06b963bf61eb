/*
 * Gson-mapped pair of a url string and a path string.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class FileLink {
    @SerializedName("url")
    public String url;
    @SerializedName("path")
    public String path;
}
