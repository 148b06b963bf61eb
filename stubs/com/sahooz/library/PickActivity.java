// Stand-in for the sahooz country picker's PickActivity: lists a few countries with their dialling
// codes; tapping one returns RESULT_OK with the country as JSON in the "country" extra (read back
// with Country.fromJson). Back returns RESULT_CANCELED.
package com.sahooz.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickActivity extends Activity {
    private static final List<Country> COUNTRIES = Arrays.asList(
            new Country("中国", 86),
            new Country("中国香港", 852),
            new Country("中国澳门", 853),
            new Country("中国台湾", 886),
            new Country("美国", 1),
            new Country("英国", 44),
            new Country("日本", 81),
            new Country("韩国", 82),
            new Country("新加坡", 65));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择国家或地区");
        List<String> rows = new ArrayList<>();
        for (Country country : COUNTRIES) {
            rows.add(country.name + "  +" + country.code);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("country", COUNTRIES.get(position).toJson()));
            finish();
        });
        setContentView(list);
    }
}
