package com.drarizo.UI;

import com.zaaach.citypicker.a_2;
import com.zaaach.citypicker.b.c_2;

/**
 * Feeds the application's current location to the city picker. It reaches the application through
 * its owner's owner.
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
        if (owner.owner.application.location == null)
            a_2.a().a(null, 321);
        else
            a_2.a().a(new c_2(owner.owner.application.location.getCity(), owner.owner.application.location.getProvince(),
              owner.owner.application.location.getCityCode()), 132);
    }
    private final com.drarizo.UI.CityPickerListener owner;
}
