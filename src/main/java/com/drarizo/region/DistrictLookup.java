/*
 * Parses the districts.json asset on the first query and keeps the object for later calls on the
 * same instance. Each query then reads the "province/city" key and returns its names in a new
 * response.
 */
package com.drarizo.region;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Region look-ups: the districts of each city come from the asset districts.json, which maps
 * "province/city" to the city's district names.
 */
public class DistrictLookup {

    private final Context context;
    private JSONObject districts;

    public DistrictLookup(Context context) {
        this.context = context;
    }

    public CategoryResponse queryCategories(String province, String city) {
        CategoryResponse response = new CategoryResponse();
        try {
            if (districts == null) {
                try (InputStream in = context.getAssets().open("districts.json")) {
                    byte[] data = new byte[in.available()];
                    in.read(data);
                    districts = new JSONObject(new String(data, StandardCharsets.UTF_8));
                }
            }
            // An unknown key makes optJSONArray return null, and the loop test then leaves the
            // response empty.
            JSONArray names = districts.optJSONArray(province + "/" + city);
            for (int i = 0; names != null && i < names.length(); i++) {
                response.getItems().add(new CategoryItem(names.getString(i)));
            }
        } catch (IOException | JSONException ex) {
            ex.printStackTrace();
        }
        return response;
    }
}
