/*
 * Validates the last shop-opening step and submits it. The checks run in a fixed order, and the
 * first failure shows its message and stops. When all pass, the form values go into the
 * application's shop draft and a new AddStoreTask is started.
 */
package com.drarizo.UI;

import android.text.TextUtils;
import android.view.View;

class SubmitShopListener implements View.OnClickListener {

    final OpenShopStep3Activity activity;

    SubmitShopListener(OpenShopStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(activity.areaEdit.getText().toString())) {
            activity.showMessageDialog("请输入店铺面积");
        } else if (TextUtils.isEmpty(activity.floorEdit.getText().toString())) {
            activity.showMessageDialog("请输入店铺所在楼层");
        } else if (TextUtils.isEmpty(activity.contractPath)) {
            activity.showMessageDialog("请上传合同");
        } else if (activity.frontPhotos.size() < 2) {
            activity.showMessageDialog("请至少上传2张店铺门脸照片");
        } else if (activity.innerPhotos.size() < 3) {
            activity.showMessageDialog("请至少上传3张店铺内里照片");
        } else {
            // The draft receives the activity's photo lists themselves, not copies, so later
            // changes to them show in the draft. Opening hours are fixed to the full day and the
            // remark is left empty.
            activity.application.getShopDraft().areaText = activity.areaEdit.getText().toString();
            activity.application.getShopDraft().floorText = activity.floorEdit.getText().toString();
            activity.application.getShopDraft().openTime = "00:00-24:00";
            activity.application.getShopDraft().remark = "";
            activity.application.getShopDraft().contractFile = activity.contractFile;
            activity.application.getShopDraft().frontImages = activity.frontPhotos;
            activity.application.getShopDraft().innerImages = activity.innerPhotos;
            activity.addStoreTask = activity.new AddStoreTask();
            activity.addStoreTask.execute((Void) null);
        }
    }
}
