/*
 * Back button of the service agreement screen; each click finishes the ServerAgreementActivity it
 * was built with.
 */
package com.drarizo.UI;

import android.view.View;

//返回按钮监听器
class ServerAgreementCloseListener implements View.OnClickListener
{

    final ServerAgreementActivity activity;

    ServerAgreementCloseListener(ServerAgreementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
