/*
 * Lets agreement text in PhoneVerifyCodeActivity open the agreement by loading it through the
 * activity's inner AgreementLoadTask.
 */
package com.drarizo.UI;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Tappable agreement title; every tap starts a new AgreementLoadTask and replaces the stored reference.
 */
class AgreementClickSpan extends ClickableSpan {
    final PhoneVerifyCodeActivity activity;

    AgreementClickSpan(PhoneVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A fresh task is needed per tap because an AsyncTask instance can only be executed once.
        activity.agreementLoadTask = activity.new AgreementLoadTask();
        activity.agreementLoadTask.execute((Void) null);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so the base class's link colour is not applied either; only the
        // underline is switched off.
        ds.setUnderlineText(false);
    }
}
