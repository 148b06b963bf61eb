/*
 * Back button on the wallet screen: each click finishes the wallet activity and returns to the
 * previous screen.
 */
package com.drarizo.UI;

import android.view.View;

//返回按钮监听器
class WalletBackListener implements View.OnClickListener
{
    //钱包页面
    final WalletActivity activity;

    WalletBackListener(WalletActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
