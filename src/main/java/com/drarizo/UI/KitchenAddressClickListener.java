/*
 * Opens the address map screen for the current store, passing its longitude, latitude and detail
 * address as extras. When there is no current store, a click does nothing.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

//地址点击监听
class KitchenAddressClickListener implements View.OnClickListener
{     
    //厨房信息页面
    final KitchenInfoActivity activity;

    //初始化数据
    KitchenAddressClickListener(KitchenInfoActivity activity)
    {
        this.activity = activity;
    }

    //当点击时
    @Override
    public void onClick(View v)
    {
        // getCurrentStore is called again for each extra, and only this check guards those calls.
        if (activity.application.getCurrentStore() != null)
        {
            Intent i = new Intent(activity.context, ShowAddressActivity.class);
            i.putExtra("longitude", activity.application.getCurrentStore().longitude);
            i.putExtra("latitude", activity.application.getCurrentStore().latitude);
            i.putExtra("detailAddress", activity.application.getCurrentStore().detailAddress);
            activity.startActivity(i);
        }
    }
}
