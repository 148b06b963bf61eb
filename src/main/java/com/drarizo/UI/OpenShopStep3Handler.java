/*
 * Reacts to messages posted for the third open-shop step and turns each message code into a UI
 * action on the owning activity. Codes 3 and 4 start taking a photo or picking from the album.
 * Code 139 moves on to step four. Codes 140 and 141 report errors, and 151 forces a new login.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;
import com.drarizo.dialog.MessageDialog;

/**
 * <p/>
 * 开店第三步消息处理
 */
class OpenShopStep3Handler extends Handler {
    final OpenShopStep3Activity activity;

    OpenShopStep3Handler(OpenShopStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // When the bundle has no "msg" key, msg becomes the default error text. Only cases 140 and
        // 151 use a message text.
        Bundle data = message.getData();
        String msg = "";
        if (data != null) {
            msg = data.getString("msg", "未知异常");
        }
        switch (message.what) {
            case 3:    //拍照
                // The photo path goes through the permission check first; the activity decides
                // what happens after the check.
                activity.checkCameraPermission();
                break;
            case 4:         //相册
                activity.pickFromAlbum();
                break;
            // The request succeeded. Step four starts, and step three is finished so that Back
            // from step four does not return here.
            case 139:
                Intent intent = new Intent(activity.activityContext, OpenShopStep4Activity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 140:
                // Shows the text the service put under "msg", for example a validation error from
                // the server.
                activity.showMessageDialog(msg);
                break;
            case 141:
                activity.showMessageDialog(activity.getString(R.string.server_offline));
                break;
            case 151:
                // The dialog cannot be cancelled, so the user can leave it only through the
                // confirm button, whose listener handles the new login.
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.activityContext);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new OpenShopStep3LoginDialogListener(OpenShopStep3Handler.this));
                builder.setCancelable(false);
                builder.create().show();
                break;
        }
    }
}
