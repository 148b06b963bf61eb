/*
 * Closes the address picker without setting a result, so the caller gets whatever result was last
 * set, by default cancel.
 */
package com.drarizo.UI;

import android.view.View;

/**
 * <p/>
 * 选择地址关闭
 *
 */
class SelectAddressCloseClickListener implements View.OnClickListener {
    final SelectAddressActivity activity;

    SelectAddressCloseClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
