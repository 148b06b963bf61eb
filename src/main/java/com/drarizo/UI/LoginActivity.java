/*
 * Runs the login screen, with phone login, automatic login from a saved token, WeChat
 * authorization and QQ authorization. The three login tasks each ask the application's kitchen
 * service for a Message and send it to LoginResultHandler, sharing one loading dialog field that
 * onPreExecute shows and the first to finish clears. QQ results arrive through onActivityResult
 * into QqAuthListener, which stores the token and asks for the user's QQ profile through
 * QqLoginCallback. On Android 6.0 and later, WeChat login first needs phone-state and storage
 * permissions, requested with code 105.
 */
package com.drarizo.UI;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import com.tencent.connect.UserInfo;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * Preferences named "kitchen": the saved login phone, login token and time of the last
     * verified login are read from it.
     */
    private com.drarizo.util.PreferenceHelper prefs; // 读取配置

    TextView countryCodeText;           // 区号
    Context context;                    // Context
    EditText phoneInput;                // 电话号输入框
    private LinearLayout countryCodeLayout; // 区号选择
    private Button loginButton;         // 登录按钮
    String qqHeadImg;                   // QQ头像地址
    String qqNickName;                  // QQ昵称
    /**
     * Assigned by QqAuthListener.onComplete and read by ThirdPartyLoginTask.
     */
    private String openId;                      // QQ授权返回的openid
    private LinearLayout wechatLoginLayout;     // 微信登录登录按钮
    private LinearLayout qqLoginLayout;         // QQ登录登录按钮

    private AutoLoginTask autoLoginTask;                // 自动登录Task
    ThirdPartyLoginTask thirdPartyLoginTask;            // 第三方登录验证Task
    /**
     * Shared by all three login tasks: each onPreExecute replaces it, and the first task to finish
     * or be cancelled dismisses and clears it.
     */
    private Dialog loadingDialog;
    /**
     * Created in initViews; onActivityResult passes QQ results to it, so it must exist before any
     * result arrives.
     */
    QqAuthListener qqAuthListener;
    /**
     * Receives the Message each login task sends from doInBackground.
     */
    private Handler loginHandler = new LoginResultHandler(this);

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        application.getQqAuth();
        // Every activity result is offered to the Tencent SDK first, which hands QQ authorization
        // outcomes to qqAuthListener; other request codes are handled below.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
        // Request code 100 with RESULT_OK carries the picked country as JSON under "country"; only
        // its code is shown, converted to text.
        if (requestCode == 100
                && RESULT_OK == resultCode) {
            String countryJson = data.getStringExtra("country");
            com.sahooz.library.Country country = com.sahooz.library.Country.fromJson(countryJson);
            countryCodeText.setText(String.valueOf(country.code));
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361840);
        initViews();
    }

    /*
     * 初始化界面
     */
    private void initViews() {
        context = this;
        // prefs must be set before the phone field is filled and before autoLogin, since both read
        // it.
        prefs = new com.drarizo.util.PreferenceHelper(context, "kitchen");
        countryCodeLayout = findViewById(2131231010);
        countryCodeText = findViewById(2131231211);
        phoneInput = findViewById(2131230870);
        loginButton = findViewById(2131230780);
        wechatLoginLayout = findViewById(2131231061);
        qqLoginLayout = findViewById(2131231047);
        qqAuthListener = new QqAuthListener();
        countryCodeLayout.setOnClickListener(new CountryPickClickListener(this));
        loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        qqLoginLayout.setOnClickListener(new QqLoginClickListener(this));
        wechatLoginLayout.setOnClickListener(new WechatLoginClickListener(this));

        // The saved phone is put in the field before autoLogin runs, because AutoLoginTask reads
        // the number from this field rather than from prefs.
        phoneInput.setText((String) prefs.get("login_phone", ""));

        // 自动登录
        autoLogin();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 105 is the code used by requestLoginPermissions; any denied permission shows a message
        // instead of starting WeChat login, and an empty result array counts as granted.
        if (requestCode == 105) {
            boolean isPermissionAllow = true;
            for (int result: grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isPermissionAllow = false;
                    break;
                }
            }
            if (isPermissionAllow) {
                startWechatLogin();
            } else {
                showMessageDialog("您没有权限进行微信授权登录");
            }
        }
    }

    // 自动登录
    private void autoLogin() {
        // Auto login needs both a saved token and a verified login within the past 24 hours.
        String token = (String) prefs.get("login_success_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        long lastLoginTime = (long) prefs.get("verify_login_last_time", 0L);
        // 24 * 3600 * 1000 is 86,400,000 ms and fits in an int. Example: a login verified 23 hours
        // ago gives 82,800,000 ms, so the task runs; no saved time reads as 0L, giving a huge
        // difference, so it returns.
        if (System.currentTimeMillis() - lastLoginTime > 24 * 3600 * 1000) {
            return;
        }
        autoLoginTask = new AutoLoginTask();
        // The single null argument is ignored; AutoLoginTask takes the phone from phoneInput.
        autoLoginTask.execute(new Object[]{null});
    }

    // 请求登录所需权限
    final void requestLoginPermissions() {
        // Below Android 6.0 permissions are granted at install, so WeChat login starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startWechatLogin();
        } else {
            int phoneStatePermissionState = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE);
            int readStoragePermissionState = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeStoragePermissionState = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (phoneStatePermissionState == PackageManager.PERMISSION_GRANTED
                    && readStoragePermissionState == PackageManager.PERMISSION_GRANTED
                    && writeStoragePermissionState == PackageManager.PERMISSION_GRANTED) {
                startWechatLogin();
            } else {
                String[] permissions = new String[] {
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE };
                // Answered in onRequestPermissionsResult under the same code 105.
                ActivityCompat.requestPermissions(this, permissions, 105);
            }
        }
    }

    // 发起微信授权登录
    private void startWechatLogin() {
        // Checks run in order: no WeChat API object, then WeChat not installed, each with its own
        // message.
        if (application.getWxApi() == null) {
            showMessageDialog("微信未注册成功");
        } else if (!application.getWxApi().isWXAppInstalled()) {
            showMessageDialog("未安装微信");
        } else {
            application.setWxAuthType(0);
            SendAuth.Req req = new SendAuth.Req();
            // Scope snsapi_userinfo asks WeChat for the user's basic profile; state is a fixed tag
            // sent with the request.
            req.scope = "snsapi_userinfo";
            req.state = "drarizo_login";
            application.getWxApi().sendReq(req);
        }
    }

    // 手机登录Task
    public class PhoneLoginTask extends AsyncTask {
        @Override
        protected Object doInBackground(final Object[] objects) {
            // Without a service nothing is sent to the handler, and the user only sees the dialog
            // close.
            if (application.getKitchenService() != null) {
                // objects[0] must be the phone number as a String, so execute must be called with
                // it.
                String phoneNumber = (String) objects[0];
                Message msg = application.getKitchenService().checkLogin(phoneNumber);
                // The Message is sent straight from the worker thread; onPostExecute only closes
                // the loading dialog.
                loginHandler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (null != loadingDialog) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPostExecute(final Object o) {
            super.onPostExecute(o);
            if (null != loadingDialog) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
        }
    }

    // 自动登录Task
    public class AutoLoginTask extends AsyncTask {

        @Override
        protected Object doInBackground(final Object[] objects) {
            if (application.getKitchenService() != null) {
                Message msg = application.getKitchenService().checkLogin(phoneInput.getText().toString());
                loginHandler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (null != loadingDialog) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPostExecute(final Object o) {
            super.onPostExecute(o);
            if (null != loadingDialog) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
        }
    }

    // 第三方登录Task
    public class ThirdPartyLoginTask extends AsyncTask {
        @Override
        protected Object doInBackground(final Object[] objects) {
            if (application.getKitchenService() != null) {
                // openId, qqNickName and qqHeadImg must all be set before execute. openId is filled
                // by QqAuthListener.
                Message msg = application.getKitchenService().loginWithQq(openId, qqNickName, qqHeadImg);
                loginHandler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (null != loadingDialog) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPostExecute(final Object o) {
            super.onPostExecute(o);
            if (null != loadingDialog) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
        }
    }

    /**
     * Receives the QQ authorization result from the Tencent SDK. On success it stores the access
     * token and openid on the application's Tencent instance and requests the user's profile; each
     * failure shows "授权失败" or the SDK's error text.
     */
    class QqAuthListener implements IUiListener {

        final LoginActivity activity = LoginActivity.this;

        /**
         * Private, so only LoginActivity creates it, once in initViews.
         */
        private QqAuthListener() {
        }

        /**
         * Cancelling QQ authorization does nothing and shows no message.
         */
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(final Object response) {
            // A null response and an empty JSON object both count as a failed authorization.
            if (response == null) {
                showMessageDialog("授权失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                showMessageDialog("授权失败");
                return;
            }
            String accessToken;
            String expiresIn;
            // getString throws JSONException when a key is missing, which is treated as a failed
            // authorization.
            try {
                accessToken = jsonResponse.getString("access_token");
                expiresIn = jsonResponse.getString("expires_in");
                openId = jsonResponse.getString("openid");
            } catch (Exception e) {
                showMessageDialog("授权失败");
                return;
            }

            // If any of the three values is empty, nothing is shown and login stops here.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
                    && !TextUtils.isEmpty(openId)) {
                // Token and openid are stored on the Tencent instance first, because getQQToken()
                // below supplies them to the profile request.
                application.getQqAuth().setAccessToken(accessToken, expiresIn);
                application.getQqAuth().setOpenId(openId);
                UserInfo qqUserInfo = new UserInfo(context,
                        application.getQqAuth().getQQToken());
                // The profile result goes to QqLoginCallback, which is given this listener.
                qqUserInfo.getUserInfo(new QqLoginCallback(this));
            }
        }

        @Override
        public void onError(final UiError uiError) {
            // Shows the SDK's own error text.
            showMessageDialog(uiError.errorMessage);
        }
    }
}
