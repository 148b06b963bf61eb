/*
 * Checks the first open-shop step in a fixed order: contact, phone, front ID image, back ID image.
 * The first empty one is reported in a dialog and ends the click. When all four pass, the contact
 * name goes into the application's shop draft and OpenShopStep2Activity starts.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class OpenShopStep1SubmitClickListener implements View.OnClickListener {
    final OpenShopStep1Activity activity;

    OpenShopStep1SubmitClickListener(OpenShopStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.nameEdit.getText().toString())) {
            activity.showMessageDialog("请输入联系人");
            return;
        }

        if (TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
            activity.showMessageDialog("请输入手机号");
            return;
        }

        // TextUtils.isEmpty treats null and "" alike, so an image never picked (null path) fails
        // just like a blank field.
        if (TextUtils.isEmpty(activity.frontPath)) {
            activity.showMessageDialog("请上传身份证人像面");
            return;
        }

        if (TextUtils.isEmpty(activity.backPath)) {
            activity.showMessageDialog("请上传身份证国徽面");
            return;
        }

        // No form data is put into the intent; the contact goes into the draft (sent as notice).
        activity.application.getShopDraft().contact = activity.nameEdit.getText().toString();
        Intent intent = new Intent(activity.context, OpenShopStep2Activity.class);
        activity.startActivity(intent);
    }
}
