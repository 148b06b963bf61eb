/*
 * Dialog button handler that sends the user to login. The new-task and clear-task flags empty the
 * back stack so only the login screen remains. The dialog is then dismissed and the user center,
 * reached through the handler's activity field, is finished.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

//登录对话框监听器
class LoginRedirectListener implements DialogInterface.OnClickListener
{
    //消息句柄
    final BusinessUserCenterHandler holder;

    //初始化句柄
    LoginRedirectListener(BusinessUserCenterHandler handler)
    {
        holder = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent i = new Intent(holder.activity.context, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        holder.activity.startActivity(i);
        dialog.dismiss();
        holder.activity.finish();
    }
}
