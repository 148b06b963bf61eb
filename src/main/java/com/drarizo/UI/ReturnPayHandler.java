/*
 * Turns Messages from background work into actions on the return-pay screen, chosen by msg.what:
 * opening the recharge agreement, showing result or error text, a token-expired dialog, or storing
 * the pay type.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.drarizo.dialog.MessageDialog;

class ReturnPayHandler extends android.os.Handler {

    final ReturnPayActivity activity;

    ReturnPayHandler(final ReturnPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // result defaults to "" and is replaced by the bundle's "msg" string when present; cases
        // 113 and 193 show it as is.
        String result = "";
        Bundle data = msg.getData();
        if (null != data) {
            result = data.getString("msg", "");
        }
        // Codes not listed here are ignored.
        switch (msg.what) {
            case 112:
                // Without a user profile, 112 does nothing.
                if (activity.application.getUserProfile() != null) {
                    Intent intent = new Intent(activity.context, RechargeAgreementActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case 113:
                activity.showMessageDialog(result);
                break;
            case 114:
                // 114 and 194 show the same fixed string resource instead of the server text.
                activity.showMessageDialog(activity.getString(2131558452));
                break;
            case 151:
                // The dialog is not cancelable, so confirming through ReturnPayTokenExpiredListener is the
                // only way out.
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(
                        activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new ReturnPayTokenExpiredListener(this));
                builder.setCancelable(false);
                MessageDialog dialog = builder.create();
                dialog.show();
                break;
            case 192:
                activity.showMessageDialog("提现申请成功");
                break;
            case 193:
                activity.showMessageDialog(result);
                break;
            case 194:
                activity.showMessageDialog(activity.getString(2131558452));
                break;
            case 11:
                // 获取支付类型
                if (null != data) {
                    // payType becomes 0 when the bundle has no "payType" entry.
                    activity.payType = data.getInt("payType", 0);
                }
                break;
        }
    }
}
