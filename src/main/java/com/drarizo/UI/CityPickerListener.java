/*
 * Reacts to the city picker. A picked city is shown in the address field and sent for geocoding. A
 * locate request starts the location client and schedules a follow-up three seconds later.
 */
package com.drarizo.UI;

import android.os.Handler;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;

class CityPickerListener implements OnPickListener {
    final SelectAddressCityClickListener owner;

    CityPickerListener(SelectAddressCityClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPick(int position, City city) {
        // A null city changes nothing and starts no lookup.
        if (city != null) {
            this.owner.activity.addressText.setText(city.getName());
            GeoCoder geocoder = this.owner.activity.geoCoder;
            GeoCodeOption option = new GeoCodeOption();
            // The province goes in as the geocoder's city and the city name as its address. This
            // call only starts the lookup, and the result arrives asynchronously through the
            // geocoder's own listener.
            option.city(city.getProvince());
            option.address(city.getName());
            geocoder.geocode(option);
        }
    }

    @Override
    public void onLocate() {
        this.owner.activity.locationClient.start();
        // The Handler binds to the calling thread's looper, so CityPickerRunnable runs there after
        // 3000 ms whether or not a location has arrived by then.
        new Handler().postDelayed(new CityPickerRunnable(this), 3000);
    }
}
