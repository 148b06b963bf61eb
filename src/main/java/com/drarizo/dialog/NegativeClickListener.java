/*
 * Forwards a click on the dialog's cancel button to the builder's negative listener with
 * BUTTON_NEGATIVE. It does not dismiss, so that listener must close the dialog if needed.
 */
package com.drarizo.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final MessageDialog.MessageDialogBuilder builder;
    final MessageDialog dialog;

    NegativeClickListener(MessageDialog.MessageDialogBuilder builder, MessageDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
