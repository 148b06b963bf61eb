/*
 * Gson-mapped pair of a city string and a province string.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class RegionItem {
    @SerializedName("city")
    public String city;
    @SerializedName("province")
    public String province;
}
