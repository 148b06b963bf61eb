package com.drarizo.UI;

import android.view.View;

import com.drarizo.dialog.DialogFactory;

/**
 * 上传反面
 */
    class OpenShopStep1BackPhotoClickListener implements View.OnClickListener {
        final OpenShopStep1Activity activity;
        OpenShopStep1BackPhotoClickListener(OpenShopStep1Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The flag is set before the sheet opens. OpenShopStep1FrontPhotoClickListener sets it to true for
            // the front side.
            activity.isFront = false;
            DialogFactory.showSelectionSheet(activity.context, activity.handler);
        }
    }
