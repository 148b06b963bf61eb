package com.drarizo.UI;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the price field of OpenShopStep2Activity. The form is read when its button is pressed, so typing changes nothing.
 */
class PriceTextWatcher implements TextWatcher {
    final OpenShopStep2Activity activity;

    PriceTextWatcher(OpenShopStep2Activity activity) {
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
