package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Real name, identity card number plus front and back image values, all kept as strings.
 */
public class IdCardInfo {
    @SerializedName("realName")
    public String realName;
    @SerializedName("idCard")
    public String idCard;
    @SerializedName("frontImg")
    public String frontImg;
    @SerializedName("backImg")
    public String backImg;
}
