/*
 * Handles the button of a dialog raised through OrderListHandler: it starts LoginActivity as the
 * only activity in a new task, dismisses the dialog, and finishes the activity hosting the
 * order-list fragment.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class DialogLoginFragmentListener implements DialogInterface.OnClickListener {
    final OrderListHandler owner;

    DialogLoginFragmentListener( OrderListHandler h) {
        this.owner = h;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(owner.fragment.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.fragment.startActivity(intent);
        dialogInterface.dismiss();
        // The fragment's host activity is finished, so the whole host screen closes, not only the
        // fragment.
        owner.fragment.getActivity().finish();
    }
}
