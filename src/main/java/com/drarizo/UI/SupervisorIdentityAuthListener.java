/*
 * Opens the identity verification screen for a result with request code 103, so its outcome is
 * delivered back to the supervisor main page's onActivityResult under that code.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

//点击监听器
class SupervisorIdentityAuthListener implements View.OnClickListener
{
    //主页
    final SupervisorMainActivity activity;

    SupervisorIdentityAuthListener(SupervisorMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        //显示身份认证页面
        Intent i = new Intent(activity.context,IdentityAuthActivity.class);
        activity.startActivityForResult(i, 103);
    }
}
