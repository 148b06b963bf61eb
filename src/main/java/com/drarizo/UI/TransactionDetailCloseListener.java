/*
 * It keeps a single reference to TransactionDetailActivity, and each click calls that activity's
 * finish method.
 */
package com.drarizo.UI;

import android.view.View;

/**
 * Close button; only finishes the transaction screen.
 */
class TransactionDetailCloseListener implements View.OnClickListener {
    final TransactionDetailActivity activity;

    TransactionDetailCloseListener(TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
