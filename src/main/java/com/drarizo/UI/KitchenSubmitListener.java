/*
 * On click, opens SubmitOrderActivity with the booking times chosen in KitchenInfoActivity, or
 * shows a prompt to pick a time slot.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class KitchenSubmitListener implements View.OnClickListener {
    final KitchenInfoActivity activity;
    KitchenSubmitListener(KitchenInfoActivity param) {
        activity = param ;
    }

    @Override
    public void onClick(View v) {
        // Zero means not chosen. All three of startTime, endTime and totalTime must be non-zero,
        // and a single zero blocks the order.
        if ((activity.startTime != 0) && (activity.endTime != 0) && (activity.totalTime != 0)) {
            Intent intent = new Intent(activity.context, SubmitOrderActivity.class);

            intent.putExtra("beginTime", activity.startTime);
            intent.putExtra("endTime",activity.endTime);
            // The text of dateView and hoursView, joined by a single space.
            intent.putExtra("usedTime",activity.dateView.getText().toString() + " " + activity.hoursView.getText().toString());
            intent.putExtra("usedTotalTime", activity.totalTime);

            activity.startActivity(intent);
        } else {
            activity.showMessageDialog("请选择预定时间段");
        }
    }
}
