/*
 * Item listener for the supervisor clean list that opens DialogFactory's selection sheet with the
 * activity's context and handler; every row tapped opens the same sheet.
 */
package com.drarizo.UI;

import android.view.View;
import android.widget.AdapterView;

import com.drarizo.dialog.DialogFactory;

class SupervisorCleanItemClickListener implements AdapterView.OnItemClickListener {
    final SupervisorCleanActivity activity;

    SupervisorCleanItemClickListener(SupervisorCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        DialogFactory.showSelectionSheet(activity.context, activity.handler);
    }
}
