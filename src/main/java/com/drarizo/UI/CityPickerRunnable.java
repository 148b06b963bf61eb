package com.drarizo.UI;

import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.model.LocatedCity;

/**
 * Feeds the application's current location to the city picker. It reaches the application through
 * its owner's owner's activity.
 */
class CityPickerRunnable implements Runnable {
    CityPickerRunnable(CityPickerListener owner){
        this.owner = owner;
    }
    /**
     * The location is read when run executes, not when this runnable is built.
     */
    public void run() {
        // no location yet: report the picker's located city with state 321, otherwise pass the city with state 132
        if (owner.owner.activity.application.getLocation() == null)
            CityPicker.getInstance().locateComplete(null, 321);
        else
            CityPicker.getInstance().locateComplete(new LocatedCity(owner.owner.activity.application.getLocation().getCity(), owner.owner.activity.application.getLocation().getProvince(),
              owner.owner.activity.application.getLocation().getCityCode()), 132);
    }
    private final com.drarizo.UI.CityPickerListener owner;
}
