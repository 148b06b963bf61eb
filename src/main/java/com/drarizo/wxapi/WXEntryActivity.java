/*
 * Receives WeChat's authorization reply, trades the code for the user's openid, nickname and
 * avatar on a background thread, and posts the outcome as a message code to WXEntryHandler. The
 * fetched fields stay on the activity so LoginTask or BindTask can later send them to the kitchen
 * service, whose returned Message goes to the same handler. onCreate and onNewIntent both pass
 * their intent to the app's WeChat API, which calls back onResp.
 */
package com.drarizo.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.drarizo.KitchenApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

import wechat.WechatSignIn;

/**
 * 微信回调：微信授权登录 / 绑定微信
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    KitchenApplication app;
    Context context;
    LoginTask loginTask;
    BindTask bindTask;

    private Handler handler = new WXEntryHandler(this);

    // 微信用户信息
    private String openId;
    private String nickname;
    private String headImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (KitchenApplication) getApplication();
        context = this;
        app.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest WeChat callback.
        setIntent(intent);
        app.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any reply that is not an auth reply, or an auth reply that failed or was cancelled, is
        // posted as 165, the same code as a failed token exchange.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            final String code = ((SendAuth.Resp) resp).code;
            // The two network requests run off the main thread, and only the resulting code, 165,
            // 166 or 167, is posted to the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(requestUserInfo(code));
                }
            }).start();
        } else {
            handler.sendEmptyMessage(165);
        }
    }

    // 用授权code换取openid、昵称和头像：166成功，165换取access_token失败，167获取用户信息失败
    private int requestUserInfo(String code) {
        try {
            JSONObject token = new JSONObject(WechatSignIn.accessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code));
            // A token reply without openid counts as failure before any user-info request is made.
            if (!token.has("openid")) {
                return 165;
            }
            JSONObject user = new JSONObject(WechatSignIn.userInfo(token.getString("access_token"), token.getString("openid")));
            if (!user.has("openid")) {
                return 167;
            }
            // These fields are written on the worker thread and read later by the tasks. 166 is
            // returned only after all three are set.
            openId = user.getString("openid");
            nickname = user.optString("nickname");
            headImgUrl = user.optString("headimgurl");
            return 166;
        } catch (JSONException e) {
            return 167;
        }
    }

    void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // 微信登录Task
    class LoginTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Without a kitchen service the task posts nothing, so the handler never hears back.
            if (app.getKitchenService() != null) {
                handler.sendMessage(app.getKitchenService().loginWithWechat(openId, nickname, headImgUrl));
            }
            return null;
        }
    }

    // 绑定微信Task
    class BindTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (app.getKitchenService() != null) {
                handler.sendMessage(app.getKitchenService().bindWechat(openId, nickname, headImgUrl));
            }
            return null;
        }
    }
}
