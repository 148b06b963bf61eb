/*
 * Gson-mapped store record with prices, a count, area, an integer floor, contact and notice text,
 * coordinates, region and address parts, a contract path, an integer state and two image lists.
 * getAllImages joins the storeFrontImgs and storeInnerImgs lists into one private list built on
 * first call. That list is reused afterwards, so the order of setting fields and calling the
 * getter matters.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StoreInfo {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("price")
    public double price;
    @SerializedName("orderprice")
    public double orderPrice;
    @SerializedName("num")
    public int num;
    @SerializedName("area")
    public String area;
    @SerializedName("floor")
    public int floor;
    @SerializedName("notice")
    public String notice;
    @SerializedName("tel")
    public String tel;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("region_province")
    public String regionProvince;
    @SerializedName("region_city")
    public String regionCity;
    @SerializedName("region_area")
    public String regionArea;
    @SerializedName("detailAddress")
    public String detailAddress;
    @SerializedName("contractPath")
    public String contractPath;
    @SerializedName("state")
    public int state;
    @SerializedName("storeFrontImgs")
    public List<String> frontImages;
    @SerializedName("storeInnerImgs")
    public List<String> innerImages;

    /**
     * Stays null until getAllImages builds it, and after that it is never rebuilt.
     */
    private List<String> combinedImages;

    /**
     * Front images come first, then inner ones, so front [a, b] and inner [c] give [a, b, c]. A
     * null list is skipped, and if both are null the result is an empty list.
     */
    public List<String> getAllImages() {
        if (combinedImages == null) {
            combinedImages = new ArrayList<>();
            if (frontImages != null) {
                for (String image : frontImages) {
                    combinedImages.add(image);
                }
            }
            if (innerImages != null) {
                for (String image : innerImages) {
                    combinedImages.add(image);
                }
            }
        }
        // The same cached list is returned each time, so a caller that changes it changes later
        // results. Edits to frontImages or innerImages made after the first call are not picked
        // up.
        return combinedImages;
    }
}
