/*
 * On click, starts TransactionDetailActivity from the WalletActivity it holds, using that
 * activity's context field for the Intent.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class OpenTransactionDetailListener implements View.OnClickListener {
    final WalletActivity activity;
    OpenTransactionDetailListener(WalletActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, TransactionDetailActivity.class);
        this.activity.startActivity(intent);
    }
}
