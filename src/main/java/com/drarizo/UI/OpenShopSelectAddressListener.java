/*
 * Starts the address selection screen for a result with request code 104, so the chosen result is
 * delivered to the step-two activity's onActivityResult under that code.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

//选择地址点击监听器
class OpenShopSelectAddressListener implements View.OnClickListener
{
    //开店第二步页面
    final OpenShopStep2Activity activity;

    OpenShopSelectAddressListener(OpenShopStep2Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent i = new Intent(activity.activityContext,SelectAddressActivity.class);

        activity.startActivityForResult(i,104);
    }
}
