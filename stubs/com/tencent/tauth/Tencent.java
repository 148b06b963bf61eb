// Stand-in for the Tencent QQ SDK's Tencent (QQ sign-in). No QQ app is here, so login() answers as
// if this device's QQ user approved: on the main thread the listener's onComplete gets a JSON
// object with openid (system property kitchen.qq.openid, default one fixed per app id),
// access_token (new each time) and expires_in. A test may make the next login fail or be cancelled
// with failNextLogin / cancelNextLogin.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static UiError nextError;
    private static boolean nextCancel;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** For tests: the next login ends in onError with this code and message. */
    public static void failNextLogin(int code, String message) {
        nextError = new UiError(code, message, null);
    }

    /** For tests: the next login ends in onCancel. */
    public static void cancelNextLogin() {
        nextCancel = true;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        UiError error = nextError;
        boolean cancel = nextCancel;
        nextError = null;
        nextCancel = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onError(error);
            } else if (cancel) {
                listener.onCancel();
            } else {
                try {
                    JSONObject answer = new JSONObject();
                    answer.put("openid", System.getProperty("kitchen.qq.openid",
                            UUID.nameUUIDFromBytes(("qq:" + token.getAppId()).getBytes()).toString().replace("-", "").toUpperCase()));
                    answer.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
                    answer.put("expires_in", "7776000");
                    listener.onComplete(answer);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }

    /** Results of the QQ app's own screens come back here; this stand-in opens none, so none is its. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }
}
