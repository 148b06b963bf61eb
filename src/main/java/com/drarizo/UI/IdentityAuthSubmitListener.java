package com.drarizo.UI;

import android.text.TextUtils;
import android.view.View;

import com.drarizo.util.AppUtils;

class IdentityAuthSubmitListener implements View.OnClickListener {
    final IdentityAuthActivity activity;

    IdentityAuthSubmitListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checks run in this order and stop at the first failure, with a single dialog: name, ID
        // number present, ID number format, front photo, back photo. Only when every check passes
        // is a new SubmitAuthTask started.
        if (TextUtils.isEmpty(activity.nameInput.getText().toString())) {
            activity.showMessageDialog("请输入真实姓名");
            return;
        }

        if (TextUtils.isEmpty(activity.idNumberInput.getText().toString())) {
            activity.showMessageDialog("请输入身份证号码");
            return;
        }

        if (!AppUtils.isIdCard(activity.idNumberInput.getText().toString())) {
            activity.showMessageDialog("身份证号码格式错误，请重新输入");
            return;
        }

        if (TextUtils.isEmpty(activity.frontPath)) {
            activity.showMessageDialog("请上传身份证人像面");
            return;
        }

        if (TextUtils.isEmpty(activity.backPath)) {
            activity.showMessageDialog("请上传身份证国徽面");
            return;
        }

        activity.submitTask = activity.new SubmitAuthTask();
        activity.submitTask.execute(new Object[]{null});
    }
}
