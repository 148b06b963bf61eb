/*
 * Click handler on the business user center page: each click opens the feedback list screen, built
 * from the page's context field and started through the page itself.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

//反馈点击监听器
class BusinessFeedbackClickListener implements View.OnClickListener
{
    //商家用户中心页面
    final BusinessUserCenterActivity activity;

    BusinessFeedbackClickListener(BusinessUserCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        //打开反馈列表页面
        Intent i = new Intent(activity.context,FeedbackListActivity.class);
        activity.startActivity(i);
    }
}
