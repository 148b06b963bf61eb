/*
 * Turns result codes posted to the main thread into screens and dialogs for AboutActivity, reading
 * and driving the activity through its package-visible fields. Code 112 opens the page that
 * matches the activity's agreementType once an article is loaded. Codes 113 and 114 show an error
 * dialog. Code 151 shows a token-expiry dialog whose only button leads to
 * AboutLoginDialogListener. Codes not listed are ignored.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;
import com.drarizo.dialog.MessageDialog;

class AboutActivityHandler extends Handler {
    final AboutActivity activity;

    AboutActivityHandler(AboutActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        String errorMessage = "";
        if (bundle != null) {
            // A missing "msg" key leaves the text empty, so code 113 would then show an empty
            // dialog.
            errorMessage = bundle.getString("msg", "");
        }
        switch (msg.what) {
            case 112:
                // With no article loaded, or a type other than 3, 8 or 10, code 112 does nothing.
                if (activity.application.getArticle() != null) {
                    if (3 == activity.agreementType) { //type为3是服务协议
                        Intent intent = new Intent(activity.context, ServerAgreementActivity.class);
                        activity.startActivity(intent);
                    } else if (8 == activity.agreementType) { //type为8是隐私协议
                        Intent intent = new Intent(activity.context, PrivacyAgreementActivity.class);
                        activity.startActivity(intent);
                    } else if (10 == activity.agreementType) { //type为10是联系我们
                        Intent intent = new Intent(activity.context, ContactUSActivity.class);
                        activity.startActivity(intent);
                    }
                }
                break;

            case 113:
                activity.showMessageDialog(errorMessage);
                break;

            case 114:
                // Code 114 carries no server text, so a fixed exception string from resources is
                // shown instead.
                activity.showMessageDialog(activity.getString(R.string.response_exception_code));
                break;

            case 151:
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new AboutLoginDialogListener(this));
                // Not cancellable, so the dialog can only be left through the login listener.
                builder.setCancelable(false);
                builder.create().show();

                break;
        }
    }
}
