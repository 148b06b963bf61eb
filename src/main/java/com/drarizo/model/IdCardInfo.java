package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Identity card number plus front and back image values, all kept as strings.
 */
public class IdCardInfo {
    @SerializedName("idCard")
    public String idCard;
    @SerializedName("frontImg")
    public String frontImg;
    @SerializedName("backImg")
    public String backImg;
}
