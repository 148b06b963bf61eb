/*
 * Turns messages posted for OpenShopActivity into UI changes, chosen by msg.what. An expired token
 * shows a non-cancelable dialog that leads to login. A loaded article opens
 * OpenShopAgreementActivity. Two other codes show either the bundle's "msg" text or the generic
 * exception string. Unknown codes are ignored.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;
import com.drarizo.dialog.MessageDialog;

class OpenShopMessageHandler extends Handler {
    final OpenShopActivity activity;

    OpenShopMessageHandler(OpenShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String msgText = "";
        Bundle bundle = msg.getData();
        if (bundle != null) {
            // This handler defaults a missing "msg" to an empty string, while the others use a
            // fixed fallback text, so case 113 can show an empty dialog.
            msgText = bundle.getString("msg", "");
        }
        switch (msg.what) {
            case 151:
                MessageDialog.MessageDialogBuilder builder1 = new MessageDialog.MessageDialogBuilder(activity.context);
                builder1.setTitle("提示");
                builder1.setMessage("Token过期，请重新登录");
                builder1.setPositiveButton("确定", new ShopLoginRedirectDialogListener(this));
                // The dialog can't be dismissed by Back or an outside tap; its button is the only
                // way out.
                builder1.setCancelable(false);
                builder1.create().show();
                break;
            case 112:
                // The agreement screen opens only when the article is loaded; otherwise
                // 112 does nothing.
                if (activity.application.getArticle() != null) {
                    Intent intent = new Intent(activity.context, OpenShopAgreementActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case 113:
                activity.showMessageDialog(msgText);
                break;
            case 114:
                activity.showMessageDialog(activity.getString(R.string.exception_msg));
                break;
        }
    }
}
