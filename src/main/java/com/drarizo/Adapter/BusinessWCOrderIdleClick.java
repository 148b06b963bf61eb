/*
 * Keeps its AdapterBusinessWCOrder, but onClick has an empty body, so a tap changes nothing.
 */
package com.drarizo.Adapter;

import android.view.View;

class BusinessWCOrderIdleClick implements View.OnClickListener{
    final AdapterBusinessWCOrder adapter;

    BusinessWCOrderIdleClick(AdapterBusinessWCOrder a){
        adapter=a;
    }

    @Override
    public void onClick(View v) {

    }
}
