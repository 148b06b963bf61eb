// Stand-in for the zaaach city picker's CityPicker: a dialog listing the located city and the
// cities it is given (or, given none, a few large cities). Tapping a city hands it to onPick and
// closes the dialog. Without a located city it asks the listener to locate (onLocate) and shows
// "locating" until locateComplete reports the city (state 132) or a failure (state 321); tapping a
// failed entry locates again.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPicker {
    private static final int LOCATE_SUCCESS = 132;
    private static final int LOCATING = 0;
    private static final List<City> DEFAULT_CITIES = Arrays.asList(
            new City("北京市", "北京市", "beijing", "110100"),
            new City("上海市", "上海市", "shanghai", "310100"),
            new City("广州市", "广东省", "guangzhou", "440100"),
            new City("深圳市", "广东省", "shenzhen", "440300"),
            new City("杭州市", "浙江省", "hangzhou", "330100"),
            new City("成都市", "四川省", "chengdu", "510100"));

    private static CityPicker instance;

    private FragmentManager fragmentManager;
    private boolean animate;
    private int animationStyle;
    private Fragment target;
    private LocatedCity located;
    private int locateState;
    private List<? extends City> hotCities;
    private OnPickListener listener;
    private PickerDialog dialog;

    public static CityPicker getInstance() {
        if (instance == null) {
            instance = new CityPicker();
        }
        return instance;
    }

    public CityPicker setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public CityPicker enableAnimation(boolean animate) {
        this.animate = animate;
        return this;
    }

    public CityPicker setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public CityPicker setTargetFragment(Fragment target) {
        this.target = target;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity located) {
        this.located = located;
        this.locateState = located == null ? LOCATING : LOCATE_SUCCESS;
        return this;
    }

    public CityPicker setHotCities(List<? extends City> hotCities) {
        this.hotCities = hotCities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the picker. */
    public void show() {
        dialog = new PickerDialog();
        if (target != null) {
            dialog.setTargetFragment(target, 0);
        }
        dialog.show(fragmentManager, "CityPicker");
    }

    /** Reports the end of locating: the city with state 132, or a failure with any other state. */
    public void locateComplete(LocatedCity city, int state) {
        located = city;
        locateState = state;
        if (dialog != null) {
            dialog.showLocated();
        }
    }

    /**
     * The library's picker lists every city from its own data, with search and a letter index;
     * this stub lists only the given hot cities, or these six when none are given.
     */
    private List<City> cities() {
        List<City> cities = new ArrayList<>();
        if (hotCities != null && !hotCities.isEmpty()) {
            cities.addAll(hotCities);
        } else {
            cities.addAll(DEFAULT_CITIES);
        }
        return cities;
    }

    public static class PickerDialog extends DialogFragment {
        private TextView locatedView;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final CityPicker picker = getInstance();
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(padding, padding, padding, padding);

            TextView title = new TextView(getContext());
            title.setText("选择城市");
            title.setTextColor(Color.BLACK);
            title.setTextSize(18);
            root.addView(title);

            locatedView = new TextView(getContext());
            locatedView.setPadding(0, padding, 0, padding);
            locatedView.setTextColor(Color.DKGRAY);
            locatedView.setOnClickListener(v -> {
                if (picker.locateState == LOCATE_SUCCESS && picker.located != null) {
                    pick(0, picker.located);
                } else if (picker.locateState != LOCATING) {
                    locate();
                }
            });
            root.addView(locatedView);

            final List<City> cities = picker.cities();
            List<String> names = new ArrayList<>();
            for (City city : cities) {
                names.add(city.getName());
            }
            ListView list = new ListView(getContext());
            list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener((parent, view, position, id) -> pick(position + 1, cities.get(position)));
            root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            if (picker.locateState == LOCATING) {
                locate();
            } else {
                showLocated();
            }
            return root;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null && getInstance().animate && getInstance().animationStyle != 0) {
                dialog.getWindow().setWindowAnimations(getInstance().animationStyle);
            }
        }

        private void locate() {
            CityPicker picker = getInstance();
            picker.locateState = LOCATING;
            showLocated();
            if (picker.listener != null) {
                picker.listener.onLocate();
            }
        }

        private void pick(int position, City city) {
            if (getInstance().listener != null) {
                getInstance().listener.onPick(position, city);
            }
            dismiss();
        }

        void showLocated() {
            if (locatedView == null) {
                return;
            }
            CityPicker picker = getInstance();
            if (picker.locateState == LOCATING) {
                locatedView.setText("当前定位：定位中…");
            } else if (picker.locateState == LOCATE_SUCCESS && picker.located != null) {
                locatedView.setText("当前定位：" + picker.located.getName());
            } else {
                locatedView.setText("当前定位：定位失败，点击重试");
            }
        }
    }
}
