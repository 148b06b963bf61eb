package com.drarizo.UI;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Tappable resend text; every tap starts a new SendCodeTask and replaces the stored reference.
 */
class ResendCodeSpan extends ClickableSpan {
    final PhoneVerifyCodeActivity activity;

    ResendCodeSpan(PhoneVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        activity.sendCodeTask = activity.new SendCodeTask();
        activity.sendCodeTask.execute((Void) null);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so neither link colour nor underline is applied; the text keeps its
        // surrounding style.
        ds.setUnderlineText(false);
    }
}
