/*
 * On an item click, sets photo type 2 on OpenShopStep3Activity and opens the selection sheet with
 * the activity's uiHandler. The clicked position and id are not used.
 */
package com.drarizo.UI;

import android.view.View;
import android.widget.AdapterView;

import com.drarizo.dialog.DialogFactory;

class OpenShopStep3InnerPhotoClickListener implements AdapterView.OnItemClickListener {
    final OpenShopStep3Activity activity;
    OpenShopStep3InnerPhotoClickListener(OpenShopStep3Activity param) {
        activity = param;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.currentPhotoType = 2;
        DialogFactory.showSelectionSheet(activity.activityContext, activity.uiHandler);
    }
}
