/*
 * Button listener for a dialog from the user center's open-shop flow; pressing it only closes the
 * dialog.
 */
package com.drarizo.UI;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final UserCenterOpenShopClickListener parent;

    DialogDismissListener(UserCenterOpenShopClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
