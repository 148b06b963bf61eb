// Stand-in for the zaaach city picker's OnPickListener: told of the picked city, and asked to
// locate the device when the picker has no located city.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City city);

    void onLocate();
}
