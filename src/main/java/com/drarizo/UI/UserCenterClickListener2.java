package com.drarizo.UI;

import android.view.View;

/**
 * Wallet row: loads the wallet first; UserCenterHandler opens WalletActivity when it arrives.
 */
class UserCenterClickListener2 implements View.OnClickListener {

    final UserCenterActivity activity;

    UserCenterClickListener2(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.new UserInfoLoadTask().execute(new Object[]{null});
    }
}
