/*
 * Keeps its AdapterBusinessOrder, but onClick has an empty body, so a tap changes nothing.
 */
package com.drarizo.Adapter;

import android.view.View;

class BusinessOrderEmptyClick implements View.OnClickListener{
    final AdapterBusinessOrder adapter;

    BusinessOrderEmptyClick(AdapterBusinessOrder a){
        adapter=a;
    }

    @Override
    public void onClick(View v) {

    }
}
