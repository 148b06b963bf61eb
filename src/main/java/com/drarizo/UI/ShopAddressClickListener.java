/*
 * Opens ShowAddressActivity with the current store's longitude, latitude and detail address as
 * extras, all read from the application when the view is clicked.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class ShopAddressClickListener implements View.OnClickListener {

    final ShopInfoActivity activity;

    ShopAddressClickListener(ShopInfoActivity shopInfoActivity) {
        this.activity = shopInfoActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, ShowAddressActivity.class);
        // getCurrentStore() is called once per extra and dereferenced each time, so a current
        // store must be set whenever this view can be clicked.
        intent.putExtra("longitude", this.activity.application.getCurrentStore().longitude);
        intent.putExtra("latitude", this.activity.application.getCurrentStore().latitude);
        intent.putExtra("detailAddress", this.activity.application.getCurrentStore().detailAddress);
        this.activity.startActivity(intent);
    }
}
