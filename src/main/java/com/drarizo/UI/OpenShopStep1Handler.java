/*
 * Dispatches messages on the handler's looper to the OpenShopStep1Activity. A what of 3 takes a
 * photo through the permission-checking method, and a what of 4 opens the gallery; other codes do
 * nothing.
 */
package com.drarizo.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class OpenShopStep1Handler extends Handler {
    final OpenShopStep1Activity activity;

    OpenShopStep1Handler(OpenShopStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        if (null != bundle) {
            bundle.getString("msg", "未知异常");
        }
        switch (msg.what) {
            case 3:
                activity.takePhotoWithPermission();
                break;
            case 4:
                activity.openGallery();
                break;
            default:
                break;
        }

    }
}
