/*
 * Confirm button of the token-expired dialog for ShopInfoHandler. It opens LoginActivity in a
 * cleared new task, dismisses the dialog, then finishes the shop info screen.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class ShopInfoTokenExpiredListener implements DialogInterface.OnClickListener {

    final ShopInfoHandler owner;

    ShopInfoTokenExpiredListener(ShopInfoHandler handler) {
        owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.activity.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.activity.startActivity(intent);
        dialog.dismiss();
        owner.activity.finish();
    }
}
