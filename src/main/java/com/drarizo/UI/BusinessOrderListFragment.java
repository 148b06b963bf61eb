/*
 * One order tab, created through newInstance with a title and an integer status. onAttach requires
 * the host to implement OnFragmentInteractionListener. The status picks one of three adapters, all
 * built on the shared orders list and the handler. Orders load only when the view exists and the
 * tab is visible: setUserVisibleHint sets the loaded flag, and both it and initViews call
 * loadOrders. OrderLoadTask calls fetchOrdersByState in the background, sends the Message to the
 * handler, and shows or hides the host activity's loading dialog.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarizo.Adapter.AdapterBusinessOrder;
import com.drarizo.Adapter.AdapterBusinessUseOrder;
import com.drarizo.Adapter.AdapterBusinessWCOrder;
import com.drarizo.KitchenApplication;
import com.drarizo.R;
import com.drarizo.dialog.MessageDialog;
import com.drarizo.model.OrderRecord;

import java.util.ArrayList;
import java.util.List;

public class BusinessOrderListFragment extends Fragment {
    private String title;
    private OnFragmentInteractionListener listener;
    private View rootView;
    Context context;
    KitchenApplication application;
    private Handler handler = new BusinessOrderListHandler(this);
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * True only while the pager reports this tab as visible to the user.
     */
    private boolean loaded = false;
    AdapterBusinessOrder orderAdapter;
    AdapterBusinessUseOrder useOrderAdapter;
    AdapterBusinessWCOrder wcOrderAdapter;
    int status;
    /**
     * The same list object is passed to whichever adapter initViews picks.
     */
    List<OrderRecord> orders = new ArrayList<>();
    TextView emptyView;
    OrderLoadTask loadTask;
    OrderRecord currentOrder;

    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a
        // RuntimeException. BusinessOrderActivity implements it.
        if(context instanceof BusinessOrderListFragment.OnFragmentInteractionListener) {
            this.listener = (BusinessOrderListFragment.OnFragmentInteractionListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, status stays 0, which means the general adapter and an empty state
        // filter.
        if(this.getArguments() != null) {
            this.title = this.getArguments().getString("title");
            this.status = this.getArguments().getInt("status");
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_busines_order_list, container, false);
        this.initViews();
        return this.rootView;
    }

    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before onCreateView. loadOrders then does nothing because
        // rootView is null, and initViews loads once the view is built.
        if(this.getUserVisibleHint()) {
            this.loaded = true;
            this.loadOrders();
        } else {
            this.loaded = false;
        }

    }

    public static BusinessOrderListFragment newInstance(String title, int status) {
        BusinessOrderListFragment fragment = new BusinessOrderListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        this.context = this.getContext();
        this.application = (KitchenApplication)this.getActivity().getApplication();
        this.refreshLayout = this.rootView.findViewById(R.id.swiptrefresh_orders);
        this.recyclerView = this.rootView.findViewById(R.id.rv_orders);
        this.emptyView = this.rootView.findViewById(R.id.tv_empty);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // Status 4 uses the in-use adapter and 3 the WC adapter. Every other value, including 0
        // and 2, uses the general order adapter.
        if(this.status == 4) {
            this.useOrderAdapter = new AdapterBusinessUseOrder(this.handler, this.orders);
            this.recyclerView.setAdapter(this.useOrderAdapter);
        } else if(this.status == 3) {
            this.wcOrderAdapter = new AdapterBusinessWCOrder(this.handler, this.orders);
            this.recyclerView.setAdapter(this.wcOrderAdapter);
        } else {
            this.orderAdapter = new AdapterBusinessOrder(this.handler, this.orders);
            this.recyclerView.setAdapter(this.orderAdapter);
        }

        this.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this.context, R.color.colorAccent));
        this.refreshLayout.setOnRefreshListener(new BusinessOrderRefreshListener(this));
        // Loads only if the tab was already marked visible. A neighbouring tab that the pager
        // builds in advance waits until it is shown.
        this.loadOrders();
    }

    private void loadOrders() {
        // Example: a tab built ahead of time has a rootView but loaded is false, so no request is
        // made. When the tab becomes visible, both checks pass.
        if(this.rootView != null && this.loaded) {
            this.loadTask = new OrderLoadTask();
            this.loadTask.execute(new Object[]{null});
        }

    }

    /**
     * Shows a modal message with a fixed title and a single confirm button.
     */
    final void showMessage(String message) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this.context);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new BusinessOrderDismissListener(this));
        builder.create().show();
    }

    /**
     * Has no methods. It only marks which hosts may attach this fragment.
     */
    public interface OnFragmentInteractionListener {
    }

    public class OrderLoadTask extends AsyncTask {

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The fragment may have been detached by the time the task ends, so the host's dialog
            // is only closed when an activity is still attached.
            if (BusinessOrderListFragment.this.getActivity() != null) ((BusinessOrderActivity) BusinessOrderListFragment.this.getActivity()).dismissLoading();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (BusinessOrderListFragment.this.getActivity() != null) ((BusinessOrderActivity) BusinessOrderListFragment.this.getActivity()).dismissLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((BusinessOrderActivity) BusinessOrderListFragment.this.getActivity()).showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Without a kitchen service no message is sent. onPostExecute still dismisses the
            // dialog.
            if (BusinessOrderListFragment.this.application.getKitchenService() == null)
                return null;

            Message msg;
            // Status 0 asks for all states with an empty string. Any other status is sent as its
            // decimal text, for example 4 becomes "4".
            if (BusinessOrderListFragment.this.status == 0) {
                msg = BusinessOrderListFragment.this.application.getKitchenService().fetchOrdersByState("");
                BusinessOrderListFragment.this.handler.sendMessage(msg);
            } else {
                msg = BusinessOrderListFragment.this.application.getKitchenService().fetchOrdersByState("" + BusinessOrderListFragment.this.status);
                // The reply goes to the handler from the background thread. The task itself
                // returns null.
                BusinessOrderListFragment.this.handler.sendMessage(msg);
            }
            return null;
        }
    }
}
