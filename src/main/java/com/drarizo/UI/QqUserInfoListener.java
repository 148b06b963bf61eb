/*
 * QQ callback that receives the user info response as a JSONObject. It copies the nickname and
 * figureurl_2 fields into the user info page's pending fields and starts a new UserInfoSaveTask to
 * save them. A missing key makes getString throw, which shows an authorization failure dialog
 * instead. Errors and cancels are ignored.
 */
package com.drarizo.UI;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

//QQ授权回调
class QqUserInfoListener implements IUiListener
{

    final UserInfoActivity.QQLoginListener callback;

    QqUserInfoListener(UserInfoActivity.QQLoginListener callback)
    {
        this.callback = callback;
    }

    @Override
    public void onComplete(Object obj)
    {
        JSONObject resp = (JSONObject) obj;

        try
        {
            callback.userInfoActivity.pendingNickname = resp.getString("nickname");
            callback.userInfoActivity.pendingAvatarUrl = resp.getString("figureurl_2");

            callback.userInfoActivity.infoSaveTask = callback.userInfoActivity.new UserInfoSaveTask();
            callback.userInfoActivity.infoSaveTask.execute((Object) null);
        }
        catch (Exception e)
        {
            callback.userInfoActivity.showMessageDialog("授权失败");
        }
    }

    @Override
    public void onError(UiError arg0)
    {
    }

    @Override
    public void onCancel()
    {
    }
}
