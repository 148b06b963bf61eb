/*
 * Forwards a click on the dialog's confirm button to the builder's positive listener with
 * BUTTON_POSITIVE. It does not dismiss, so that listener must close the dialog if needed.
 */
package com.drarizo.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final MessageDialog.MessageDialogBuilder builder;
    final MessageDialog dialog;

    PositiveClickListener(MessageDialog.MessageDialogBuilder builder, MessageDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
