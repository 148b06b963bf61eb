/*
 * Makes the clicked payment-type entry the single selected one. On a click it reads the holder's
 * current adapter position, and if that entry is not already selected, it clears every entry's
 * flag, sets this one, sends message code 11 with the entry's payType and redraws all rows.
 * Clicking the already selected entry does nothing.
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drarizo.model.SelectionState;

class PayTypeClickListener implements View.OnClickListener {
    final AdapterPayType adapter;
    final AdapterPayType.PayTypeViewHolder holder;

    PayTypeClickListener(AdapterPayType adapter, AdapterPayType.PayTypeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.items != null) {
            int position = holder.getAdapterPosition();
            SelectionState state = adapter.items.get(position);
            if (!state.selected) {
                for (SelectionState st : adapter.items) {
                    st.selected = false;
                }
                state.selected = true;
                Bundle bundle = new Bundle();
                bundle.putInt("payType", state.payType);
                Message message = new Message();
                message.what = 11;
                message.setData(bundle);
                adapter.handler.sendMessage(message);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
