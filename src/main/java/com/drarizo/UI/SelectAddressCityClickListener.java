/*
 * Opens the city picker when clicked. If the activity has a last location, the picker shows it as
 * the located city, and the chosen city goes to CityPickerListener.
 */
package com.drarizo.UI;

import android.view.View;

import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

class SelectAddressCityClickListener implements View.OnClickListener {
    final SelectAddressActivity activity;

    SelectAddressCityClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without a last location, the picker is given null as its located city.
        LocatedCity location = null;
        if (this.activity.lastLocation != null) {
            // The LocatedCity arguments are taken from lastLocation in the order city, province,
            // city code.
            location = new LocatedCity(this.activity.lastLocation.getCity(), this.activity.lastLocation.getProvince(), this.activity.lastLocation.getCityCode());
        }
        // Every picker setting below is applied again on each click before show is called.
        CityPicker cityPicker = CityPicker.getInstance();
        cityPicker.setFragmentManager(this.activity.getSupportFragmentManager());
        cityPicker.enableAnimation(true);
        cityPicker.setAnimationStyle(2131624102);
        cityPicker.setTargetFragment(null);
        cityPicker.setLocatedCity(location);
        // A null hot-city list is passed, so the picker is given no hot cities.
        cityPicker.setHotCities((List) null);
        // Picks go to CityPickerListener, which shows and geocodes the chosen city.
        cityPicker.setOnPickListener(new CityPickerListener(this));
        cityPicker.show();
    }
}
