package com.drarizo.dialog;

import android.view.View;

class ExitAppListener implements View.OnClickListener {
    final LoadingDialog loadingDialog;

    ExitAppListener(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onClick(View v) {
        loadingDialog.dialog.dismiss();
        // Kills this app's own process at once, so no code or lifecycle callbacks run after this
        // line.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
