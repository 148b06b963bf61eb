package com.drarizo.model;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Plain holder with no JSON annotations; numbers start at 0, while strings, lists and imageFile
 * start at null.
 */
public class PostDraft {
    public String title;
    public String description;
    public double amount;
    public int count;
    public double rate;
    public String areaText;
    public String floorText;
    public double discount;
    public String province;
    public String city;
    public String district;
    public String detailAddress;
    public String password;
    public String contact;
    public String phone;
    public double ratio;
    public List<Map<String, Object>> imageMaps;
    public List<Map<String, Object>> extraMaps;
    public File imageFile;
}
