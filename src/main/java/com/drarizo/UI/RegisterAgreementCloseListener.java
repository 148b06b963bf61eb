/*
 * Close button on the register agreement screen: each click finishes that activity, returning to
 * the screen that opened it.
 */
package com.drarizo.UI;

import android.view.View;

//返回按钮监听器
class RegisterAgreementCloseListener implements View.OnClickListener
{

    final RegisterAgreementActivity activity;

    RegisterAgreementCloseListener(RegisterAgreementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
