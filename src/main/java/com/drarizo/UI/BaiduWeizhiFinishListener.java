/*
 * Closes BaiduWeizhiActivity when the bound view is clicked, which returns to the screen beneath
 * it in the back stack.
 */
package com.drarizo.UI;

import android.view.View;

class BaiduWeizhiFinishListener implements View.OnClickListener {

    final BaiduWeizhiActivity activity;

    BaiduWeizhiFinishListener(BaiduWeizhiActivity baiduWeizhiActivity) {
        this.activity = baiduWeizhiActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
