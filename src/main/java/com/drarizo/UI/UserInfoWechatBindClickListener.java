/*
 * Starts a WeChat authorization request for binding, but only once the application's WeChat API
 * object exists and the WeChat app is installed. When either check fails, a dialog names which one
 * failed, checked in that order.
 */
package com.drarizo.UI;

import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

class UserInfoWechatBindClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoWechatBindClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.application.getWxApi() == null) {
            activity.showMessageDialog("微信未注册成功");
        } else if (!activity.application.getWxApi().isWXAppInstalled()) {
            activity.showMessageDialog("未安装微信");
        } else {
            // Set on the application before sendReq, so the value is already in place when the
            // asynchronous auth response arrives.
            activity.application.setWxAuthType(1);
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo requests access to the user's profile information, not only a silent
            // login.
            req.scope = "snsapi_userinfo";
            // WeChat returns the state value unchanged in the auth response, so "drarizo_bind"
            // marks this reply as a bind.
            req.state = "drarizo_bind";
            activity.application.getWxApi().sendReq(req);
        }
    }
}
