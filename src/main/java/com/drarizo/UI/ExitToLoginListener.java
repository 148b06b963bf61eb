package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class ExitToLoginListener implements DialogInterface.OnClickListener {

    final PhoneVerifyHandler owner;

    ExitToLoginListener(PhoneVerifyHandler handler) {
        owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.activity.context, LoginActivity.class);
        intent.setFlags(268468224);
        owner.activity.startActivity(intent);
        dialog.dismiss();
        owner.activity.finish();
    }
}
