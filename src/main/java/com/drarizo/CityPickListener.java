package com.drarizo;

import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

/**
 * The home screen's city choice: kept on the application for the kitchen list and shown in the
 * title.
 */
class CityPickListener implements OnPickListener {
    final MainActivity activity;

    CityPickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPick(int position, City city) {
        if (city != null) {
            activity.application.setSelectedCity(city);
            activity.cityText.setText(city.getName());
        }
    }

    @Override
    public void onLocate() {
        // Reports the last received position; without one the picker shows a failed location.
        if (activity.location == null) {
            CityPicker.getInstance().locateComplete(null, 321);
        } else {
            CityPicker.getInstance().locateComplete(new LocatedCity(activity.location.getCity(), activity.location.getProvince(), activity.location.getCityCode()), 132);
        }
    }
}
