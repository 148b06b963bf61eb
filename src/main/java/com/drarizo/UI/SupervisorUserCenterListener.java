/*
 * Opens the supervisor account center from the supervisor main page on each click, using the
 * page's context field. No result is expected back.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

//点击监听器
class SupervisorUserCenterListener implements View.OnClickListener
{
    //主页
    final SupervisorMainActivity activity;

    SupervisorUserCenterListener(SupervisorMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        //显示账户中心
        Intent i = new Intent(activity.context,SupervisorUserCenterActivity.class);
        activity.startActivity(i);
    }
}
