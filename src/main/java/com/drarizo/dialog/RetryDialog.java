/*
 * A full-screen, untitled dialog showing a message with two actions: confirm, which dismisses and
 * calls the Callback, and a second button that kills the process. The back key is swallowed and
 * outside touches are ignored, so those two buttons are the only way out. The constructor builds
 * everything, and show() only displays it.
 */
package com.drarizo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class RetryDialog {
    private Context context;
    /**
     * These fields are package-private so ConfirmDismissListener and ExitAppListener can dismiss
     * the dialog and reach the callback.
     */
    Dialog dialog;
    Callback callback;

    public interface Callback {
        void onConfirm();
    }

    public RetryDialog(Context context, String infoMsg, int type, Callback callback) {
        this.context = context;
        this.callback = callback;
        dialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(2131361892, null);
        // The title feature must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible over the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(contentView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) contentView.findViewById(2131231275)).setText(infoMsg);
        contentView.findViewById(2131231196).setOnClickListener(new ConfirmDismissListener(this));
        contentView.findViewById(2131231225).setOnClickListener(new ExitAppListener(this));
        dialog.setOnKeyListener(new BackKeyListener(this));
    }

    public void show() {
        dialog.show();
    }
}
