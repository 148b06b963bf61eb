/*
 * Checks the nickname input before starting a NickNameSubmitTask: an empty field shows a prompt,
 * and a name equal to the stored profile nickname is dropped without a request.
 */
package com.drarizo.UI;

import android.text.TextUtils;
import android.view.View;

class ChangeNickNameSaveListener implements View.OnClickListener {
    final ChangeNickNameActivity activity;

    ChangeNickNameSaveListener(ChangeNickNameActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.nickNameInput.getText().toString())) {
            activity.showMessageDialog("请输入昵称");
            return;
        }else if (activity.nickNameInput.getText().toString().equals(activity.application.getUserProfile().nickName)) {
            //提交的昵称和当前昵称一样
            return;
        }
        // Each accepted click builds a new task, since an AsyncTask can execute only once;
        // submitTask holds the latest.
        activity.submitTask = activity.new NickNameSubmitTask();
        activity.submitTask.execute((Void) null);
    }
}
