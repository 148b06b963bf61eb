/*
 * Gson-mapped edition string and path string, both read as text.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
    @SerializedName("edition")
    public String edition;
    @SerializedName("path")
    public String path;
}
