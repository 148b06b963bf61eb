package com.drarizo.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarizo.dialog.MessageDialog;
import com.drarizo.model.OptionItem;

/**
 * <p/>
 * 厨房消息处理
 */
class KitchenListHandler extends Handler {
    final KitchenListActivity activity;

    KitchenListHandler(KitchenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle data = message.getData();
        String msg = "";
        if (data != null) {
            msg = data.getString("msg", "未知异常");
        }
        switch (message.what) {
            case 12:
                // Cases 12 and 13 are mutually exclusive filters. Choosing a near item clears
                // every distance selection and resets distance to 0.
                for (OptionItem item : activity.distanceItems) {
                    item.selected = false;
                }
                activity.distance = 0;
                if (data != null) {
                    // position defaults to 0 when absent. district follows the tapped item's
                    // selected flag: its name when selected, "" otherwise.
                    int position = data.getInt("position", 0);
                    OptionItem item = activity.nearItems.get(position);
                    if (item.selected) {
                        activity.district = item.name;
                    } else {
                        activity.district = "";
                    }
                }
                // Only the distance list is refreshed, because its selections are the ones changed
                // here.
                activity.distanceAdapter.notifyDataSetChanged();
                break;
            case 13:
                // The reverse of case 12. A distance choice clears the near selections and
                // district, and distance takes the item's value, or 0 when deselected.
                for (OptionItem item : activity.nearItems) {
                    item.selected = false;
                }
                activity.district = "";
                if (data != null) {
                    int position = data.getInt("position", 0);
                    OptionItem item = activity.distanceItems.get(position);
                    if (item.selected) {
                        activity.distance = item.value;
                    } else {
                        activity.distance = 0;
                    }
                }
                // Only the near list is refreshed, since case 13 changed its items.
                activity.nearAdapter.notifyDataSetChanged();
                break;
            case 151:           //token过期
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new TokenExpiredDialogListener(KitchenListHandler.this));
                builder.setCancelable(false);
                builder.create().show();
                break;
            case 180:
                activity.kitchenAdapter.setItems(activity.application.getMatchingStores());
                activity.kitchenAdapter.notifyDataSetChanged();
                // A null or empty kitchen list hides the list and shows noResultLayout instead, the
                // same view as cases 181 and 182.
                if (activity.application.getMatchingStores() == null || activity.application.getMatchingStores().size() <= 0) {
                    activity.kitchenList.setVisibility(View.GONE);
                    activity.noResultLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.kitchenList.setVisibility(View.VISIBLE);
                    activity.noResultLayout.setVisibility(View.GONE);
                }
                break;
            case 181:
                activity.kitchenList.setVisibility(View.GONE);
                activity.noResultLayout.setVisibility(View.VISIBLE);
                break;
            case 182:
                activity.kitchenList.setVisibility(View.GONE);
                activity.noResultLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
