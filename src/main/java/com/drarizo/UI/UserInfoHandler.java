/*
 * Drives UserInfoActivity's response to Messages by msg.what. Depending on the code it shows
 * message dialogs from the bundle or a string resource, a non-cancelable token-expiry dialog, the
 * photo and gallery flows, or the results of a head-image upload or a QQ binding. After an upload
 * it shows activity.photoFile in avatarView, stores that file as the application's head image and
 * broadcasts the head-image action that BusinessUserCenterActivity listens for. Other codes are
 * ignored.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.dialog.MessageDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

class UserInfoHandler extends Handler {
    final UserInfoActivity activity;

    UserInfoHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle = msg.getData();
        String value = "";
        if (bundle != null) {
            value = bundle.getString("msg", "未知异常");
        }
        MessageDialog.MessageDialogBuilder builder;
        MessageDialog dialog;

        switch (msg.what) {
            case 125:
            case 156:
                activity.showMessageDialog(value);
                break;
            case 126:
            case 157:
                // These codes ignore the bundle text and show a fixed string resource instead.
                value = activity.getString(2131558452);
                activity.showMessageDialog(value);
                break;
            case 151:
                builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new UserInfoLoginDialogListener(this));
                builder.setCancelable(false);
                dialog = builder.create();
                dialog.show();
                break;
            case 3:
                activity.checkPermissionsAndTakePhoto();
                break;
            case 4:
                activity.pickPhotoFromGallery();
                break;
            case 124:
                activity.showMessageDialog("上传头像成功");
                RequestBuilder<Drawable> builder2 = Glide.with(activity.context).load(activity.photoFile);
                builder2.apply(new RequestOptions().placeholder(2131427382));
                builder2.into(activity.avatarView);
                // Stored before the broadcast, because the receiver reads getHeadImage and the
                // intent carries no data.
                activity.application.setHeadImage(activity.photoFile);

                // This must equal the action BusinessUserCenterActivity registers, or its head
                // image won't refresh.
                Intent headImageChangeIntent = new Intent("com.rq.kitchen.headimage.changee");
                activity.sendBroadcast(headImageChangeIntent);
                break;
            case 155:
                activity.showMessageDialog("绑定QQ成功");
                // The shown text comes from activity.pendingNickname, not from the message bundle.
                activity.qqText.setText(activity.pendingNickname);
                break;
        }
    }
}
