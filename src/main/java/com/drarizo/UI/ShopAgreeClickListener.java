package com.drarizo.UI;

import android.view.View;

import com.drarizo.dialog.DialogFactory;

    /**
     * 上传正面
     */
    class ShopAgreeClickListener implements View.OnClickListener {
        final OpenShopStep1Activity activity;

        ShopAgreeClickListener(OpenShopStep1Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The flag is set before the sheet opens. ShopDisagreeClickListener sets it to false
            // for the other side.
            activity.isFront = true;
            DialogFactory.showSelectionSheet(activity.context, activity.handler);
        }
    }
