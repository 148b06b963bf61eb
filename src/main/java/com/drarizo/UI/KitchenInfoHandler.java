/*
 * Turns messages for KitchenInfoActivity into screen updates, writing the activity's
 * package-visible fields and views directly. A time choice arrives in two steps. One message
 * stages the picked begin, end, label and total; a second copies them into the applied fields and
 * the hours and duration views. Other cases refresh the tag adapter from the application's store
 * items, show error dialogs, or open the time-slot dialog. On token expiry the handler shows a
 * non-cancelable dialog that leads to login. Error text comes from the bundle's "msg" key, or 未知异常
 * when that key is absent.
 */
package com.drarizo.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.dialog.DialogFactory;
import com.drarizo.dialog.MessageDialog;

class KitchenInfoHandler extends Handler {
    final KitchenInfoActivity activity;

    KitchenInfoHandler(KitchenInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String text = "";
        Bundle data = msg.getData();
        if (data != null) {
            text = data.getString("msg", "未知异常");
        }
        switch (msg.what) {
            // Case 6 keeps the picked range in the picked fields until case 7 shows it.
            case 6: // time range picked
                if (data != null) {
                    // Missing keys fall back to 0, 0, "00:00-00:00" and 0, so a partial bundle
                    // still stages a complete range.
                    activity.pickedBeginTime = data.getLong("beginTime", 0);
                    activity.pickedEndTime = data.getLong("endTime", 0);
                    activity.pickedTimeText = data.getString("timeString", "00:00-00:00");
                    activity.pickedTotalTime = data.getInt("totalTime", 0);
                }
                break;
            case 7: // apply the picked time range
                // Copies whatever case 6 last staged; before any case 6 arrives, the picked fields
                // still hold their initial values.
                activity.startTime = activity.pickedBeginTime;
                activity.endTime = activity.pickedEndTime;
                activity.timeText = activity.pickedTimeText;
                activity.totalTime = activity.pickedTotalTime;
                activity.hoursView.setText(activity.timeText);
                // The total is shown as a plain number: 3 becomes "3".
                activity.durationView.setText(String.valueOf(activity.totalTime));
                break;
            case 136:
                activity.tagAdapter.setItems(activity.application.getStoreItems());
                activity.tagAdapter.notifyDataSetChanged();
                break;
            case 137:
                activity.showMessageDialog(text);
                break;
            case 138:
                activity.showMessageDialog(activity.getString(2131558452));
                break;
            case 151: // Token失效
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new LoginRedirectClickListener(this));
                builder.setCancelable(false);
                builder.create().show();
                break;
            case 207:
                // dateView's text is read at this moment, so the slots offered follow the date
                // shown when the message arrives.
                DialogFactory.showTimeSlotDialog(activity.context, activity.handler,
                        activity.dateView.getText().toString(), activity.application.getTimeSlots());
                break;
            case 208:
                activity.showMessageDialog(text);
                break;
            case 209:
                activity.showMessageDialog(activity.getString(2131558452));
                break;
        }
    }
}
