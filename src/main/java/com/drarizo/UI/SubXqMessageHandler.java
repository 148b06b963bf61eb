/*
 * Fills SubXqActivity's item section when message 136 arrives. It reads the order items stored on
 * the application and inflates one text row for each into itemLayout. Every other message code is
 * ignored.
 */
package com.drarizo.UI;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.model.OrderItem;

import java.util.List;

class SubXqMessageHandler extends Handler {
    final SubXqActivity activity;

    SubXqMessageHandler(SubXqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 136:
                LinearLayout linearLayout;
                TextView textView;
                // Adds one "name * count" row per order item, e.g. "Mop * 2"; rows append without
                // clearing itemLayout, so each 136 adds another full set.
                List<OrderItem> itemList = activity.application.getStoreItems();
                // getStoreItems() must return a list, since the loop iterates it without a null
                // check; an empty list adds no rows.
                for (OrderItem item : itemList) {
                    String name = item.itemName;
                    int count = item.num;
                    // Inflating with a null parent drops the layout params of the row's XML root,
                    // so addView gives the row itemLayout's default params.
                    linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_sub_xq_image, null);
                    textView = linearLayout.findViewById(R.id.image_text_view);
                    textView.setText(name + " * " + count);
                    activity.itemLayout.addView(linearLayout);
                }
                break;
        }
    }
}
