package com.drarizo.UI;

import android.support.v4.widget.SwipeRefreshLayout;

//刷新事件监听
class SupervisorRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    //主页
    final SupervisorMainActivity activity;

    SupervisorRefreshListener(SupervisorMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        // The spinner is stopped at once. The reload runs in a new OrderListTask, since an AsyncTask
        // instance runs only once.
        activity.refreshLayout.setRefreshing(false);

        //重新加载列表
        activity.listTask = activity.new OrderListTask();
        activity.listTask.execute((Object) null);
    }
}
