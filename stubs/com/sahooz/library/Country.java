// Stand-in for the sahooz country picker's Country: a country and its telephone dialling code,
// passed between PickActivity and the app as JSON ({"name": ..., "code": ...}).
package com.sahooz.library;

import org.json.JSONException;
import org.json.JSONObject;

public class Country {
    public final String name;
    public final int code;

    public Country(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String toJson() {
        try {
            return new JSONObject().put("name", name).put("code", code).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Country fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new Country(object.getString("name"), object.getInt("code"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a country: " + json, e);
        }
    }
}
