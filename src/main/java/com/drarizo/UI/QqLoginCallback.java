/*
 * Receives the QQ SDK's user-info response for LoginActivity. It copies nickname and figureurl_2
 * from the JSON into the activity, then starts a new ThirdPartyLoginTask. Errors and cancellations
 * are ignored.
 */
package com.drarizo.UI;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginCallback implements IUiListener {

    final LoginActivity.QqAuthListener host;

    QqLoginCallback(LoginActivity.QqAuthListener authListener) {
        this.host = authListener;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject userInfo = (JSONObject) response;

        // A missing key makes getString throw. The catch shows the failure dialog, and no task is
        // started because the task creation comes after both reads.
        try {
            this.host.activity.qqNickName = userInfo.getString("nickname");
            this.host.activity.qqHeadImg = userInfo.getString("figureurl_2");
            this.host.activity.thirdPartyLoginTask = this.host.activity.new ThirdPartyLoginTask();
            this.host.activity.thirdPartyLoginTask.execute(new Object[]{null});
        } catch (Exception e) {
            this.host.activity.showMessageDialog("授权失败");
        }

    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
