/*
 * Removes the chosen front image from OpenShopStep1Activity. It hides frontLayout, shows
 * frontAddImage again and nulls frontPath, so the activity no longer holds a front image path.
 */
package com.drarizo.UI;

import android.view.View;

/**
 * 移除正面图片
 */

    class OpenShopStep1FrontDeleteClickListener implements View.OnClickListener {
        final OpenShopStep1Activity activity;

        OpenShopStep1FrontDeleteClickListener(OpenShopStep1Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.frontLayout.setVisibility(View.GONE);
            activity.frontAddImage.setVisibility(View.VISIBLE);
            activity.frontPath = null;
        }

    }
