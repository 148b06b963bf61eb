/*
 * On any item click, sets currentPhotoType on OpenShopStep3Activity to 1 and opens the selection
 * sheet with the activity's uiHandler; the clicked position and id are not used.
 */
package com.drarizo.UI;

import android.view.View;
import android.widget.AdapterView;

import com.drarizo.dialog.DialogFactory;

class OpenShopStep3FrontPhotoClickListener implements AdapterView.OnItemClickListener{
    final OpenShopStep3Activity activity;

    OpenShopStep3FrontPhotoClickListener(OpenShopStep3Activity act) {
        this.activity = act;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.currentPhotoType = 1;
        DialogFactory.showSelectionSheet(activity.activityContext,activity.uiHandler);
    }
}
