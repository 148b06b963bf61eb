/*
 * Dialog button handler for the return-pay screen. It starts the login screen in a cleared task so
 * no earlier screens stay behind it, then dismisses the dialog and finishes the return-pay
 * activity.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class ReturnPayTokenExpiredListener implements DialogInterface.OnClickListener
{
    final ReturnPayHandler holder;

    ReturnPayTokenExpiredListener(ReturnPayHandler holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent i = new Intent(holder.activity.context, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        holder.activity.startActivity(i);
        dialog.dismiss();
        holder.activity.finish();
    }
}
