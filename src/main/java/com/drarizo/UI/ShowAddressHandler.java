/*
 * Opens the activity's stored coordinates in the external map app chosen in the action sheet. If
 * the open call returns false, it shows a not-installed message instead.
 */
package com.drarizo.UI;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the action sheet's choice: 8 navigates with Baidu map, 10 with Amap.
 */
class ShowAddressHandler extends Handler {
    final ShowAddressActivity activity;

    ShowAddressHandler(ShowAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other message code is ignored.
        switch (msg.what) {
            case 8:
                // Baidu map also receives detailAddress; Amap receives only latitude and
                // longitude.
                if (!activity.openBaiduMap(activity.latitude, activity.longitude, activity.detailAddress)) {
                    activity.showMessageDialog("您尚未安装百度地图");
                }
                break;
            case 10:
                if (!activity.openAmap(activity.latitude, activity.longitude)) {
                    activity.showMessageDialog("您尚未安装高德地图");
                }
                break;
        }
    }
}
