package com.drarizo.UI;

import android.view.View;

/**
 * Wallet row: loads the wallet first; UserCenterHandler opens WalletActivity when it arrives.
 */
class UserCenterWalletClickListener implements View.OnClickListener {

    final UserCenterActivity activity;

    UserCenterWalletClickListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.new WalletLoadTask().execute(new Object[]{null});
    }
}
