/*
 * On click, starts ReturnPayActivity from the WalletActivity it holds, using that activity's
 * context field.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class OpenReturnPayListener implements View.OnClickListener {
    final WalletActivity activity;

    OpenReturnPayListener(WalletActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ReturnPayActivity.class);
        activity.startActivity(intent);
    }
}
