/*
 * Opens the kitchen notice screen on every click. The notice text is added as the "notice" extra
 * only when a current store exists; otherwise the screen starts without that extra.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

//公告点击监听
class KitchenNoticeClickListener implements View.OnClickListener
{

    //厨房信息页面
    final KitchenInfoActivity activity;

    //初始化数据
    KitchenNoticeClickListener(KitchenInfoActivity activity)
    {
        this.activity = activity;
    }

    //当点击时
    @Override
    public void onClick(View view)
    {
        Intent i = new Intent(activity.context, KitchenNoticeActivity.class);

        if (activity.application.getCurrentStore() != null)
        {
            i.putExtra("notice", activity.application.getCurrentStore().notice);
        }

        activity.startActivity(i);
    }
}
