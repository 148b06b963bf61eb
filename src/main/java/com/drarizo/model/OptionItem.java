/*
 * Gson-mapped name, integer value and id, plus a selected flag that starts false.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class OptionItem {
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public int value;
    @SerializedName("id")
    public int id;
    public boolean selected;
}
