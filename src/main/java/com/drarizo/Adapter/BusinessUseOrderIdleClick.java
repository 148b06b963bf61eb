/*
 * Keeps its AdapterBusinessUseOrder, but onClick has an empty body, so a tap changes nothing.
 */
package com.drarizo.Adapter;

import android.view.View;

class BusinessUseOrderIdleClick implements View.OnClickListener{
    final AdapterBusinessUseOrder adapter;

    BusinessUseOrderIdleClick(AdapterBusinessUseOrder a){
        adapter=a;
    }

    @Override
    public void onClick(View v) {

    }
}
