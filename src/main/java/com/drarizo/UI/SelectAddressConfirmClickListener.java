/*
 * Returns the picked place to the caller: province, city, district, longitude and latitude as
 * extras with RESULT_OK, and then closes the picker.
 */
package com.drarizo.UI;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * <p/>
 * 选择地点回调
 *
 */
class SelectAddressConfirmClickListener implements View.OnClickListener {
    final SelectAddressActivity activity;

    SelectAddressConfirmClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The locating flag must be true before anything is returned. Otherwise the user sees a
        // prompt to mark the location again, and the picker stays open with no result set.
        if (!activity.locating) {
            activity.showMessageDialog("地址位置解析失败，请重新标注位置");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("province", activity.province);
        intent.putExtra("city", activity.city);
        intent.putExtra("district", activity.district);
        intent.putExtra("longitude", activity.mapLongitude);
        intent.putExtra("latitude", activity.mapLatitude);
        // setResult must come before finish so that the caller's onActivityResult receives these
        // extras.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
