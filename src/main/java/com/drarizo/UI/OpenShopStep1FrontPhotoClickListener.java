package com.drarizo.UI;

import android.view.View;

import com.drarizo.dialog.DialogFactory;

    /**
     * 上传正面
     */
    class OpenShopStep1FrontPhotoClickListener implements View.OnClickListener {
        final OpenShopStep1Activity activity;

        OpenShopStep1FrontPhotoClickListener(OpenShopStep1Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The flag is set before the sheet opens. OpenShopStep1BackPhotoClickListener sets it to false
            // for the other side.
            activity.isFront = true;
            DialogFactory.showSelectionSheet(activity.context, activity.handler);
        }
    }
