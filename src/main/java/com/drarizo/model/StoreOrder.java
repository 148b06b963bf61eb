/*
 * Gson-mapped store order carrying the store's title, image and address parts, a lockpwd string,
 * an integer cleanState, a string createTime and a long endTime. StoreInfo holds its floor as an
 * int, but store_floor is read here as a string. The class has no derived getters.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class StoreOrder {
    @SerializedName("orderSN")
    public String orderSn;
    @SerializedName("store_id")
    public int storeId;
    @SerializedName("store_title")
    public String storeTitle;
    @SerializedName("store_img")
    public String storeImg;
    @SerializedName("store_province")
    public String storeProvince;
    @SerializedName("store_city")
    public String storeCity;
    @SerializedName("store_district")
    public String storeDistrict;
    @SerializedName("store_detailAddress")
    public String storeDetailAddress;
    @SerializedName("store_area")
    public String storeArea;
    @SerializedName("store_floor")
    public String storeFloor;
    @SerializedName("lockpwd")
    public String lockPassword;
    @SerializedName("cleanState")
    public int cleanState;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("endTime")
    public long endTime;
}
