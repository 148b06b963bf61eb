/*
 * Starts QQ login with scope "all" when the application holds a QQ auth object. The response goes
 * to the page's qqListener, and without an auth object a click does nothing.
 */
package com.drarizo.UI;

import android.view.View;

//点击监听器
class UserInfoQqBindClickListener implements View.OnClickListener
{
    //用户信息页面
    final UserInfoActivity activity;

    //初始化数据
    UserInfoQqBindClickListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    //当点击时
    @Override
    public void onClick(View v)
    {
        if (activity.application.getQqAuth() != null)
        {
            activity.application.getQqAuth().login(activity, "all", activity.qqListener);
        }
    }
}
