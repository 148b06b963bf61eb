// Stand-in for the Tencent QQ SDK's UserInfo (the QQ user-info request). With a valid token it
// answers on the main thread with a JSON object holding the user's nickname (system property
// kitchen.qq.nickname, default "QQ用户") and figureurl_2 (kitchen.qq.figureurl, default ""); without
// one it answers onError.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        boolean valid = token.isSessionValid();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!valid) {
                listener.onError(new UiError(-1, "token is missing or expired", null));
                return;
            }
            try {
                JSONObject answer = new JSONObject();
                answer.put("ret", 0);
                answer.put("nickname", System.getProperty("kitchen.qq.nickname", "QQ用户"));
                answer.put("figureurl_2", System.getProperty("kitchen.qq.figureurl", ""));
                listener.onComplete(answer);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        });
    }
}
