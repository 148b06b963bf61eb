/*
 * Copies the displayed balance into the amount field, or shows a no-balance toast when the balance
 * text is exactly "0".
 */
package com.drarizo.UI;

import android.view.View;
import android.widget.Toast;

class WithdrawAllClickListener implements View.OnClickListener {
    final ReturnPayActivity activity;
    WithdrawAllClickListener(ReturnPayActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        String balance = this.activity.balanceText.getText().toString();

        // Only the exact string "0" counts as empty; "0.00" or "" would be copied into the field.
        if ("0".equals(balance)) {
            Toast.makeText(this.activity, "您没有可提现的余额", Toast.LENGTH_LONG).show();
        } else { this.activity.amountEdit.setText(balance); }

    }
}
