package com.drarizo.UI;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarizo.BaseActivity;

/**
 * Watches the amount field of RechargeActivity and ReturnPayActivity. The amount is read and checked when the
 * button is pressed, so typing changes nothing.
 */
class AmountTextWatcher implements TextWatcher {
    final BaseActivity activity;

    AmountTextWatcher(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
