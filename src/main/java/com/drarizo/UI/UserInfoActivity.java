/*
 * Shows and edits the signed-in user's profile: nickname, phone, real-name status, WeChat and QQ
 * bindings, and the avatar. For an avatar change, takePhoto or pickPhotoFromGallery names a new
 * photoFile; the camera writes into it or the gallery picture is copied into it, and
 * onActivityResult then starts AvatarUploadTask to upload that file. QQ binding goes through the
 * Tencent SDK: qqListener stores openId and requests the QQ profile for QqUserInfoListener, and
 * UserInfoSaveTask sends openId together with the pending nickname and avatar URL. Both tasks
 * share progressDialog and post the service's Message to UserInfoHandler.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import org.json.JSONObject;

import com.tencent.connect.UserInfo;

public class UserInfoActivity extends BaseActivity {

    class QQLoginListener implements IUiListener {
        final UserInfoActivity userInfoActivity = UserInfoActivity.this;

        private QQLoginListener() {
        }

        @Override
        public void onComplete(Object response) {
            // A null response and an empty JSON object both count as failed authorization, and the
            // flow stops here.
            if (response == null) {
                UserInfoActivity.this.showMessageDialog("授权失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse != null && jsonResponse.length() == 0) {
                UserInfoActivity.this.showMessageDialog("授权失败");
                return;
            }
            String accessToken;
            String expiresIn;
            // A missing key makes getString throw, and the catch turns that into the same failure
            // dialog.
            try {
                accessToken = jsonResponse.getString("access_token");
                expiresIn = jsonResponse.getString("expires_in");
                // openId is kept on the activity because UserInfoSaveTask later sends it with the
                // pending nickname and avatar URL.
                UserInfoActivity.this.openId = jsonResponse.getString("openid");
            } catch (Exception e) {
                UserInfoActivity.this.showMessageDialog("授权失败");
                return;
            }
            // All three values must be non-empty. Otherwise the flow ends silently, with no dialog
            // shown.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(UserInfoActivity.this.openId)) {
                // The token and openId go onto the application's shared QQ auth first, because the
                // UserInfo request below is built from its token.
                UserInfoActivity.this.application.getQqAuth().setAccessToken(accessToken, expiresIn);
                UserInfoActivity.this.application.getQqAuth().setOpenId(UserInfoActivity.this.openId);
                // The profile result goes to QqUserInfoListener, not back to this listener.
                new UserInfo(UserInfoActivity.this.context, UserInfoActivity.this.application.getQqAuth().getQQToken()).getUserInfo(new QqUserInfoListener(this));
            }
        }

        @Override
        public void onError(UiError dialogError) {
            // Shows the SDK's own error text.
            UserInfoActivity.this.showMessageDialog(dialogError.errorMessage);
        }

        /**
         * A cancelled login shows nothing and leaves openId as it was.
         */
        @Override
        public void onCancel() {
        }
    }

    /**
     * Uploads whatever photoFile holds, so that file must be named and filled before execute. Its
     * dialog handling matches UserInfoSaveTask.
     */
    public class AvatarUploadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... arg0) {
            if (UserInfoActivity.this.application.getKitchenService() != null) {
                // With no kitchen service there is no upload and no message, though onPostExecute
                // still closes the dialog.
                UserInfoActivity.this.handler.sendMessage(UserInfoActivity.this.application.getKitchenService().uploadHeadImg(UserInfoActivity.this.photoFile));
            }
            return null;
        }

        /**
         * Runs instead of onPostExecute after a cancel and does the same cleanup.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (UserInfoActivity.this.progressDialog != null) {
                if (UserInfoActivity.this.progressDialog.isShowing()) {
                    UserInfoActivity.this.progressDialog.dismiss();
                }
                UserInfoActivity.this.progressDialog = null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (UserInfoActivity.this.progressDialog != null) {
                if (UserInfoActivity.this.progressDialog.isShowing()) {
                    UserInfoActivity.this.progressDialog.dismiss();
                }
                UserInfoActivity.this.progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run stores a new dialog in the field that both tasks share.
            UserInfoActivity.this.progressDialog = DialogFactory.createLoadingDialog(UserInfoActivity.this.context);
            UserInfoActivity.this.progressDialog.show();
        }
    }

    /**
     * Sends openId, pendingNickname and pendingAvatarUrl together, so set them before execute.
     */
    public class UserInfoSaveTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... arg0) {
            // The three fields are read on the background thread at the moment the task runs, not
            // when it was created.
            if (UserInfoActivity.this.application.getKitchenService() != null) {
                UserInfoActivity.this.handler.sendMessage(UserInfoActivity.this.application.getKitchenService().bindQq(UserInfoActivity.this.openId, UserInfoActivity.this.pendingNickname, UserInfoActivity.this.pendingAvatarUrl));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (UserInfoActivity.this.progressDialog != null) {
                if (UserInfoActivity.this.progressDialog.isShowing()) {
                    UserInfoActivity.this.progressDialog.dismiss();
                }
                UserInfoActivity.this.progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UserInfoActivity.this.progressDialog = DialogFactory.createLoadingDialog(UserInfoActivity.this.context);
            UserInfoActivity.this.progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (UserInfoActivity.this.progressDialog != null) {
                if (UserInfoActivity.this.progressDialog.isShowing()) {
                    UserInfoActivity.this.progressDialog.dismiss();
                }
                UserInfoActivity.this.progressDialog = null;
            }
        }
    }

    Context context;
    private ImageView backView;
    ImageView avatarView;
    private TextView nicknameText;
    private TextView realNameText;
    private TextView phoneText;
    private TextView wechatText;
    TextView qqText;
    private LinearLayout avatarRow;
    private LinearLayout nicknameRow;
    private LinearLayout identityRow;
    private LinearLayout phoneRow;
    private LinearLayout wechatRow;
    private LinearLayout qqRow;
    /**
     * Named for each capture from the current time in milliseconds plus "head.jpg" in the external
     * cache dir, for example 12345head.jpg. The camera writes into it, a gallery pick is copied
     * into it, and it is saved across recreation.
     */
    File photoFile;
    /**
     * Set by qqListener from the login response and read by UserInfoSaveTask.
     */
    private String openId;
    /**
     * Read only by UserInfoSaveTask in this class, so it must be set before that task starts.
     */
    String pendingNickname;
    String pendingAvatarUrl;
    private Dialog progressDialog;
    private AvatarUploadTask avatarUploadTask;
    UserInfoSaveTask infoSaveTask;
    /**
     * Created with the activity on the main thread. The tasks post service results to it from
     * background threads.
     */
    Handler handler = new UserInfoHandler(this);
    /**
     * Created in initViews and handed to the Tencent SDK on every activity result.
     */
    QQLoginListener qqListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.application.getQqAuth();
        // Every result goes to the Tencent SDK with qqListener before the switch handles the photo
        // request codes.
        Tencent.onActivityResultData(requestCode, resultCode, data, this.qqListener);
        switch (requestCode) {
            // Code 101 comes from takePhoto. Any result code other than RESULT_CANCELED starts the
            // upload, because the camera has already written into photoFile.
            case 101:
                if (resultCode != RESULT_CANCELED) {
                    this.avatarUploadTask = new AvatarUploadTask();
                    this.avatarUploadTask.execute(new Object[]{null});
                    return;
                }
                return;
            // Code 102 comes from pickPhotoFromGallery. A missing intent or Uri ends this case
            // without any message.
            case 102:
                if (data != null) {
                    Uri photoUri = data.getData();
                    if (photoUri != null) {
                        // The "_data" column holds the picture's file path in the media store. The
                        // picture is then copied into photoFile, so the upload always reads that
                        // one file.
                        String[] filePathColumn = new String[]{"_data"};
                        Cursor cursor = getContentResolver().query(photoUri, filePathColumn, null, null, null);
                        // No cursor, no row or no path column uploads nothing.
                        if (cursor == null) return;
                        int column = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
                        cursor.close();
                        if (picturePath == null) return;
                        // For example, a picked /sdcard/DCIM/a.jpg is copied to the cache file
                        // named in pickPhotoFromGallery and then uploaded. If the copy fails,
                        // nothing is uploaded and no message is shown.
                        if (AppUtils.copyFile(picturePath, this.photoFile.getAbsolutePath())) {
                            this.avatarUploadTask = new AvatarUploadTask();
                            this.avatarUploadTask.execute(new Object[]{null});
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews looks up views.
        setContentView(2131361874);
        initViews();
    }

    /**
     * The camera or album may outlive this activity; the file it fills comes back in
     * onRestoreInstanceState, before its result arrives.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This is null if no file had been named when the state was saved.
        photoFile = (File) savedInstanceState.getSerializable("photoFile");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermission = grantResults.length > 0;
        switch (requestCode) {
            // Code 105 comes from checkPermissionsAndTakePhoto. The photo is taken only if every
            // result is 0 (granted). An empty result array, an interrupted request, grants none.
            case 105:
                int length = grantResults.length;
                int i = 0;
                while (i < length) {
                    // The loop stops at the first entry that is not granted. For example, [0, 0,
                    // -1] turns hasPermission false and shows the no-camera message.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        i++;
                    } else {
                        hasPermission = false;
                        break;
                    }
                }
                if (hasPermission) {
                    takePhoto();
                    return;
                } else {
                    // A denial only shows a message; the permissions are not requested again.
                    showMessageDialog("您没有拍照权限");
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible but refreshes only the texts. The avatar is
        // loaded once from initViews, so a new avatar must reach avatarView some other way.
        refreshProfile(false);
    }

    private void initViews() {
        this.context = this;
        this.backView = findViewById(2131230959);
        this.avatarView = findViewById(2131230978);
        this.nicknameText = findViewById(2131231251);
        this.realNameText = findViewById(2131231189);
        this.phoneText = findViewById(2131231268);
        this.wechatText = findViewById(2131231305);
        this.qqText = findViewById(2131231273);
        this.avatarRow = findViewById(2131231042);
        this.nicknameRow = findViewById(2131231034);
        this.identityRow = findViewById(2131230997);
        this.phoneRow = findViewById(2131231041);
        this.wechatRow = findViewById(2131231060);
        this.qqRow = findViewById(2131231046);
        // Created here so that it exists before any activity result is handed to the SDK.
        this.qqListener = new QQLoginListener();
        this.backView.setOnClickListener(new UserInfoFinishListener(this));
        this.avatarView.setOnClickListener(new UserInfoAvatarClickListener(this));
        this.nicknameRow.setOnClickListener(new UserInfoNickNameClickListener(this));
        this.identityRow.setOnClickListener(new UserInfoIdentityClickListener(this));
        this.wechatRow.setOnClickListener(new UserInfoWechatBindClickListener(this));
        this.qqRow.setOnClickListener(new UserInfoQqBindClickListener(this));
        // This first fill also loads the avatar; onStart then refreshes the texts again.
        refreshProfile(true);
    }

    /**
     * Package-private so that click listeners can call it. Without mounted storage it only shows a
     * message and leaves photoFile unchanged.
     */
    final void pickPhotoFromGallery() {
        if (AppUtils.isSdCardMounted()) {
            // Only a path is chosen here; the file is filled later by AppUtils.copyFile in
            // onActivityResult.
            this.photoFile = new File(getExternalCacheDir(), new StringBuilder(String.valueOf(System.currentTimeMillis())).append("head.jpg").toString());
            Intent photoIntent = new Intent("android.intent.action.PICK");
            photoIntent.setType("image/*");
            try {
                startActivityForResult(photoIntent, 102);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                showMessageDialog("不能打开相册");
                return;
            }
        }
        showMessageDialog("未找到存储卡，无法读取相册！");
    }

    private void takePhoto() {
        if (AppUtils.isSdCardMounted()) {
            this.photoFile = new File(getExternalCacheDir(), new StringBuilder(String.valueOf(System.currentTimeMillis())).append("head.jpg").toString());
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // "output" is the camera's target for the full image, so the photo lands in
                // photoFile and case 101 reads nothing from the result intent.
                cameraIntent.putExtra("output", FileProvider.getUriForFile(this.context, "com.drarizo.kitchen.provider", this.photoFile));
            } else {
                cameraIntent.putExtra("output", Uri.fromFile(this.photoFile));
            }
            try {
                startActivityForResult(cameraIntent, 101);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                showMessageDialog("不能打开相机");
                return;
            }
        }
        showMessageDialog("未找到存储卡，无法拍照！");
    }

    final void checkPermissionsAndTakePhoto() {
        // Below Android M, permissions are granted at install, so the camera opens at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            takePhoto();
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            // All three permissions are requested together under code 105, and
            // onRequestPermissionsResult takes the photo only if each one is granted.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 105);
        }
    }

    private void refreshProfile(boolean refreshAvatar) {
        // With a null profile nothing changes. refreshAvatar is true only from initViews, so the
        // Glide load runs once per creation.
        if (this.application.getUserProfile() != null) {
            this.nicknameText.setText(this.application.getUserProfile().nickName);
            this.phoneText.setText(this.application.getUserProfile().tel);
            // Only a realNameAuth of 1 shows the verified label; any other value clears it.
            if (1 == this.application.getUserProfile().realNameAuth) {
                this.realNameText.setText("已实名");
            } else {
                this.realNameText.setText("");
            }
            // An empty qq value shows the bind prompt; otherwise the bound QQ nickname is shown.
            // WeChat below follows the same rule.
            if (TextUtils.isEmpty(this.application.getUserProfile().qq)) {
                this.qqText.setText("绑定QQ");
            } else {
                this.qqText.setText(this.application.getUserProfile().qqNickName);
            }
            if (TextUtils.isEmpty(this.application.getUserProfile().wechat)) {
                this.wechatText.setText("绑定微信");
            } else {
                this.wechatText.setText(this.application.getUserProfile().wechatNickName);
            }
            if (refreshAvatar) {
                RequestBuilder<Drawable> request = Glide.with(this.context).load(this.application.getUserProfile().headImg);
                request.apply(new RequestOptions().placeholder(2131427382));
                request.into(this.avatarView);
            }
        }
    }
}
