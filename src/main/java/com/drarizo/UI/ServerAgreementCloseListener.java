package com.drarizo.UI;

import android.view.View;

class ServerAgreementCloseListener implements View.OnClickListener {
    final ServerAgreementActivity activity;

    ServerAgreementCloseListener(ServerAgreementActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
