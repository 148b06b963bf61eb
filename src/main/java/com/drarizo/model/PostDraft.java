package com.drarizo.model;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Plain holder with no JSON annotations; numbers start at 0, while strings, lists and contractFile
 * start at null.
 */
public class PostDraft {
    public String title;
    public String description;
    public double price;
    public int count;
    public double latitude;
    public String areaText;
    public String floorText;
    public double longitude;
    public String province;
    public String city;
    public String district;
    public String detailAddress;
    public String remark;
    public String contact;
    public String openTime;
    public double orderPrice;
    public List<Map<String, Object>> frontImages;
    public List<Map<String, Object>> innerImages;
    public File contractFile;
}
