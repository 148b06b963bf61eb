package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

import com.drarizo.model.PostDraft;

/**
 * Starts the first step with a fresh draft, which the later steps fill and AddStoreTask sends.
 */
class OpenShopNextListener implements View.OnClickListener {
    final OpenShopActivity activity;

    OpenShopNextListener(OpenShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.application.setShopDraft(new PostDraft());
        Intent intent = new Intent(activity.context, OpenShopStep1Activity.class);
        activity.startActivity(intent);
    }
}
