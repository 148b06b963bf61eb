/*
 * Handles help-article load results for HelpCenterActivity. On success it copies the application's
 * stored article text into the activity's content field; error codes show a message dialog.
 */
package com.drarizo.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;

/**
 * Keeps the loaded help text in the activity; the next tap on a row opens it.
 */
class HelpCenterHandler extends Handler {
    final HelpCenterActivity activity;

    HelpCenterHandler(HelpCenterActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        String errorMessage = "";
        if (bundle != null) {
            errorMessage = bundle.getString("msg", "未知异常");
        }
        // Any other code, including 151, is ignored here.
        switch (msg.what) {
            case 112:
                // A null article leaves content as it was, so if it is still empty the next tap
                // loads again instead of opening.
                if (activity.application.getArticle() != null) {
                    // content is a single field; HelpCenterDepositClickListener opens whatever it
                    // holds on its next tap.
                    activity.content = activity.application.getArticle().content;
                }
                break;
            case 113:
                activity.showMessageDialog(errorMessage);
                break;
            case 114:
                activity.showMessageDialog(activity.getString(R.string.response_exception_code));
                break;
        }
    }
}
