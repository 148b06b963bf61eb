/*
 * Validates the second shop-opening step and, if every field passes, copies the input into the
 * application's shop draft and starts OpenShopStep3Activity. Checks run in screen order and stop
 * at the first problem, with a message naming that field.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class OpenShopStep2NextListener implements View.OnClickListener {

    final OpenShopStep2Activity activity;

    OpenShopStep2NextListener(final OpenShopStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Emptiness checks come first for all six fields, so numbers are parsed only once every
        // field has text.
        if (TextUtils.isEmpty(activity.shopNameEdit.getText()
                .toString())) {
            activity.showMessageDialog("请输入店铺名称");
            return;
        }
        if (TextUtils.isEmpty(activity.descriptionEdit.getText()
                .toString())) {
            activity.showMessageDialog("请输入店铺相关描述介绍");
            return;
        }
        if (TextUtils.isEmpty(activity.capacityEdit
                .getText().toString())) {
            activity.showMessageDialog("请输入店铺容纳人数");
            return;
        }
        if (TextUtils.isEmpty(activity.priceEdit
                .getText().toString())) {
            activity.showMessageDialog("请输入店铺的单价");
            return;
        }
        if (TextUtils.isEmpty(activity.addressEdit
                .getText().toString())) {
            activity.showMessageDialog("请在地图上面标注店铺位置");
            return;
        }
        if (TextUtils.isEmpty(activity.detailAddressEdit
                .getText().toString())) {
            activity.showMessageDialog("请输入店铺详细位置");
            return;
        }

        // Name and description are written before the numbers are parsed, so a later parse failure
        // leaves them already updated in the draft.
        activity.application.getShopDraft().title = activity.shopNameEdit
                .getText().toString();
        activity.application.getShopDraft().description = activity.descriptionEdit
                .getText().toString();
        // Only emptiness is checked above; text that isn't a number asks for the field again.
        try {
            // Example: "12" becomes 12, while "12.5" or "abc" throws and shows the capacity
            // message.
            activity.application.getShopDraft().count = Integer.valueOf(
                    activity.capacityEdit.getText().toString());
        } catch (NumberFormatException ex) {
            activity.showMessageDialog("请输入店铺容纳人数");
            return;
        }
        try {
            // Example: "9.5" becomes 9.5; "abc" throws and shows the price message.
            activity.application.getShopDraft().price = Double.valueOf(
                    activity.priceEdit.getText().toString());
        } catch (NumberFormatException ex) {
            activity.showMessageDialog("请输入店铺的单价");
            return;
        }
        // Province, city, district and coordinates come from fields on the activity, not from
        // addressEdit, whose emptiness is the only check on location.
        activity.application.getShopDraft().province = activity.province;
        activity.application.getShopDraft().city = activity.city;
        activity.application.getShopDraft().district = activity.district;
        activity.application.getShopDraft().latitude = activity.latitude;
        activity.application.getShopDraft().longitude = activity.longitude;
        activity.application.getShopDraft().detailAddress = activity.detailAddressEdit
                .getText().toString();
        // password (sent as remark) is reset to an empty string on every pass through this step.
        activity.application.getShopDraft().remark = "";

        // No extras are attached; the data for later steps is carried in the shop draft.
        Intent intent = new Intent(activity.activityContext,
                OpenShopStep3Activity.class);
        activity.startActivity(intent);
    }
}
