/*
 * Records picks from the payment-type list: on what 11 it copies the "payType" int into the shared
 * SelectionState. It falls back to 0 when the key is absent, which PayConfirmListener treats as no
 * selection; other codes are ignored.
 */
package com.drarizo.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.model.SelectionState;

final class PayTypeHandler extends Handler {
    final SelectionState payOption;

    PayTypeHandler(SelectionState payOption) {
        this.payOption = payOption;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 11:
                if (bundle != null) {
                    payOption.payType = bundle.getInt("payType", 0);
                }
                break;
            default:
                break;
        }
    }
}
