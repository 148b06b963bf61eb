/*
 * Click handler on the business user center page: each click opens the about screen, built from
 * the page's context field and started through the page itself.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

//关于点击监听器
class BusinessAboutClickListener implements View.OnClickListener
{
    //商家用户中心页面
    final BusinessUserCenterActivity activity;

    BusinessAboutClickListener(BusinessUserCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        //打开关于页面
        Intent i = new Intent(activity.context,AboutActivity.class);
        activity.startActivity(i);
    }
}
