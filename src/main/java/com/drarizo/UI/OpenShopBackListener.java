/*
 * Back button on the second open-shop step: each click finishes that activity, returning to the
 * screen below it.
 */
package com.drarizo.UI;

import android.view.View;

//返回按钮监听器
class OpenShopBackListener implements View.OnClickListener
{
    //开店第二步页面
    final OpenShopStep2Activity activity;

    OpenShopBackListener(OpenShopStep2Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
