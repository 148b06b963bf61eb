/*
 * Gson-mapped entry holding a name string, an integer type and an integer num.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class CountedItem {
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public int type;
    @SerializedName("num")
    public int num;
}
