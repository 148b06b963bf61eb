/*
 * Click handler that passes the withdrawal submit straight to ReturnPayActivity.submitWithdraw.
 */
package com.drarizo.UI;

import android.view.View;

class WithdrawSubmitClickListener implements View.OnClickListener {

    final ReturnPayActivity activity;

    WithdrawSubmitClickListener(ReturnPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitWithdraw();
    }
}
