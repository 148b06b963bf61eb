/*
 * Shows a supervisor's clean orders for one status in a pull-to-refresh list, and runs service
 * calls in nested AsyncTasks that hand each returned Message to a SupervisorOrderListHandler built
 * around this fragment. title and status come from the arguments that newInstance writes and
 * onCreate reads, and status picks which orders fetchCleanOrdersByState returns. A fetch starts
 * only once the view exists and the page is visible, so setUserVisibleHint, initViews and a
 * RESULT_OK activity result all go through loadOrders. Every task except StoreLoadTask shows the
 * host's loading indicator before running and hides it afterwards.
 */
package com.drarizo.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.smssdk.gui.R;

import com.drarizo.Adapter.AdapterQiangdan;
import com.drarizo.KitchenApplication;
import com.drarizo.dialog.MessageDialog;
import com.drarizo.model.StoreOrder;

import java.util.ArrayList;
import java.util.List;

public class SupervisorOrderListFragment extends Fragment {
    /**
     * Argument keys; newInstance writes the same strings as literals, so a change here must be
     * made there too.
     */
    private static final String TITLE_FRAGMENT = "title";

    private static final String STATUS_FRAGMENT = "status";

    private String title;
    private String status;

    private OnFragmentInteractionListener listener;
    Context context;
    KitchenApplication app;
    private View rootView;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    AdapterQiangdan adapter;

    /**
     * This list object is the one handed to AdapterQiangdan in initViews.
     */
    List<StoreOrder> orders =new ArrayList<>();
    String storeId;
    /**
     * Tracks the user-visible hint; while false, loadOrders starts nothing, so pages not shown do
     * not fetch.
     */
    private boolean userVisible = false;

    /**
     * Reassigned by each loadOrders call, so it holds only the latest list fetch.
     */
    OrderListTask loadTask;
    StoreItemsLoadTask storeItemsTask;


    /**
     * Receives the Message from every task; the tasks call sendMessage from doInBackground, off
     * the UI thread.
     */
    private Handler handler = new SupervisorOrderListHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity started from here that ends with RESULT_OK causes a reload, whatever the
        // request code; other results leave the list alone.
        if (resultCode == Activity.RESULT_OK) {
            loadOrders();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnFragmentInteractionListener throws at
        // once.
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both stay null, and a null status is what OrderListTask then passes to
        // fetchCleanOrdersByState.
        if (getArguments() != null) {
            this.title = getArguments().getString(TITLE_FRAGMENT);
            this.status = getArguments().getString(STATUS_FRAGMENT);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_supervisor_order_list, container, false);
        // rootView must be assigned before initViews, which finds views in it, and before its
        // loadOrders call, which checks it.
        initViews();
        return this.rootView;
    }

    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * A pager may call this before onCreateView; loadOrders then skips because rootView is still
     * null, and initViews fetches later. Each time the page becomes visible the orders are fetched
     * again.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.userVisible = true;
            loadOrders();
        } else {
            this.userVisible = false;
        }
    }
    private void initViews() {
        // context and app are set only here, so showAlert and the tasks depend on onCreateView
        // having run.
        this.context = getContext();
        // The cast requires the application to be a KitchenApplication.
        this.app = (KitchenApplication) getActivity().getApplication();
        this.swipeRefresh = this.rootView.findViewById(R.id.swipe_refresh);
        this.recyclerView = this.rootView.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));


        // The adapter gets the same list and the same handler the tasks use.
        adapter=new AdapterQiangdan(getActivity(),this.orders,handler);
        this.recyclerView.setAdapter(this.adapter);
        this.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this.context, R.color.orange));

        this.swipeRefresh.setOnRefreshListener(new SupervisorOrderListRefreshListener(this));
        // Fetches only if setUserVisibleHint already marked the page visible; otherwise the first
        // fetch waits for that call.
        loadOrders();
    }

    /**
     * Makes a new OrderListTask on each call because an AsyncTask instance can execute only once.
     */
    final void loadOrders() {
        if (this.rootView != null && this.userVisible) {
            this.loadTask = new OrderListTask();
            // The single null parameter is ignored by doInBackground.
            this.loadTask.execute(new Object[]{null});
        }
    }

    /**
     * Use this instead of the constructor: the arguments bundle keeps title and status for
     * onCreate and survives the fragment being re-created.
     */
    public static SupervisorOrderListFragment newInstance(String title, String status) {
        SupervisorOrderListFragment fragment = new SupervisorOrderListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Passes params[0] to startClean and reports the outcome only through handler. The
     * host's loading indicator is shown before the call and hidden after it or on cancel.
     */
    public class StartCleanTask extends AsyncTask<String, Void, String> {
        public StartCleanTask() {
        }

        protected String doInBackground(String[] params) {
            // startClean runs on the worker thread and doInBackground always returns null, so
            // onPostExecute only hides the indicator.
            Message msg = app.getKitchenService().startClean(params[0]);
            SupervisorOrderListFragment.this.handler.sendMessage(msg);
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            FragmentActivity activity = SupervisorOrderListFragment.this.getActivity();
            // getActivity is null once the fragment has detached during the task; then nothing is
            // hidden.
            if (activity instanceof SupervisorMainActivity) {
                ((SupervisorMainActivity) activity).hideLoading();
            } else if (activity != null) {
                ((SupervisorOrderActivity) activity).hideLoading();
            }
        }

        protected void onCancelled() {
            super.onCancelled();
            FragmentActivity activity = SupervisorOrderListFragment.this.getActivity();
            if (activity instanceof SupervisorMainActivity) {
                ((SupervisorMainActivity) activity).hideLoading();
            } else if (activity != null) {
                ((SupervisorOrderActivity) activity).hideLoading();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FragmentActivity activity = SupervisorOrderListFragment.this.getActivity();
            // Runs on the UI thread before doInBackground; there is no null check here, so the
            // host must be a SupervisorMainActivity or SupervisorOrderActivity, since every other
            // case takes the SupervisorOrderActivity cast.
            if (activity instanceof SupervisorMainActivity) {
                ((SupervisorMainActivity) activity).showLoading();
            } else {
                ((SupervisorOrderActivity) activity).showLoading();
            }
        }
    }

    /**
     * Same shape as StartCleanTask, but params[0] goes to cancelOrder.
     */
    public class OrderCancelTask extends AsyncTask<String, Void, String> {
        public OrderCancelTask() {
        }

        protected String doInBackground(String[] params) {
            Message msg = app.getKitchenService().cancelOrder(params[0]);
            // All tasks share one handler, so the handler tells cancel, clean and fetch replies
            // apart from the Message itself.
            SupervisorOrderListFragment.this.handler.sendMessage(msg);
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            FragmentActivity activity = SupervisorOrderListFragment.this.getActivity();
            if (activity instanceof SupervisorMainActivity) {
                ((SupervisorMainActivity) activity).hideLoading();
            } else if (activity != null) {
                ((SupervisorOrderActivity) activity).hideLoading();
            }
        }

        protected void onCancelled() {
            super.onCancelled();
            FragmentActivity activity = SupervisorOrderListFragment.this.getActivity();
            if (activity instanceof SupervisorMainActivity) {
                ((SupervisorMainActivity) activity).hideLoading();
            } else if (activity != null) {
                ((SupervisorOrderActivity) activity).hideLoading();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FragmentActivity activity = SupervisorOrderListFragment.this.getActivity();
            if (activity instanceof SupervisorMainActivity) {
                ((SupervisorMainActivity) activity).showLoading();
            } else {
                ((SupervisorOrderActivity) activity).showLoading();
            }
        }
    }



    /**
     * params[0] must be a numeric store id, or Integer.valueOf throws NumberFormatException.
     * params[1] is the order serial number.
     */
    public class StoreItemsLoadTask extends AsyncTask<String, Void, String> {
        public StoreItemsLoadTask() {
        }

        protected String doInBackground(String[] params) {
            // With no kitchen service nothing is sent, and onPostExecute still hides the
            // indicator.
            if (app.getKitchenService() != null) {
                Message msg = app.getKitchenService().fetchStoreItem(Integer.valueOf(params[0]).intValue());
                Bundle data = msg.getData();
                // The order serial number is added to the reply's data bundle, so the handler
                // receives it together with the store items; for example, params {"12", sn}
                // fetches store 12 and tags the reply with sn.
                data.putString("orderSn", params[1]);
                msg.setData(data);
                handler.sendMessage(msg);
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            FragmentActivity activity = SupervisorOrderListFragment.this.getActivity();
            if (activity instanceof SupervisorMainActivity) {
                ((SupervisorMainActivity) activity).hideLoading();
            } else if (activity != null) {
                ((SupervisorOrderActivity) activity).hideLoading();
            }
        }

        protected void onCancelled() {
            super.onCancelled();
            FragmentActivity activity = SupervisorOrderListFragment.this.getActivity();
            if (activity instanceof SupervisorMainActivity) {
                ((SupervisorMainActivity) activity).hideLoading();
            } else if (activity != null) {
                ((SupervisorOrderActivity) activity).hideLoading();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FragmentActivity activity = SupervisorOrderListFragment.this.getActivity();
            if (activity instanceof SupervisorMainActivity) {
                ((SupervisorMainActivity) activity).showLoading();
            } else {
                ((SupervisorOrderActivity) activity).showLoading();
            }
        }
    }



    /**
     * params[0] is the store id; fetchStoreById answers through handler (225 opens the store).
     */
    public class StoreLoadTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String[] params) {
            // No pre or post callbacks here, so no loading indicator appears while the store is
            // fetched.
            handler.sendMessage(app.getKitchenService().fetchStoreById(params[0]));
            return null;
        }
    }

    /**
     * Needs context from initViews; the single button's listener, DismissDialogListener, is built
     * with this fragment.
     */
    final void showAlert(String message) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DismissDialogListener(this));
        builder.create().show();
    }



    /**
     * Started only through loadOrders; fetches the orders whose state matches status and posts the
     * reply to handler.
     */
    public class OrderListTask extends AsyncTask<Object , Void, String> {

         public OrderListTask() {

         }

         protected String doInBackground(Object[] params) {
            if (SupervisorOrderListFragment.this.app.getKitchenService() != null) {
                // status is read from the fragment when the task runs, that is, the value onCreate
                // took from the arguments.
                Message msg = SupervisorOrderListFragment.this.app.getKitchenService().fetchCleanOrdersByState(status);
                SupervisorOrderListFragment.this.handler.sendMessage(msg);
            }
             return null;
         }

         protected void onCancelled() {
             super.onCancelled();
             FragmentActivity activity = SupervisorOrderListFragment.this.getActivity();
             if (activity instanceof SupervisorMainActivity) {
                 ((SupervisorMainActivity) activity).hideLoading();
             } else if (activity != null) {
                 ((SupervisorOrderActivity) activity).hideLoading();
             }
         }

         protected void onPostExecute(String result) {
             super.onPostExecute(result);
             FragmentActivity activity = SupervisorOrderListFragment.this.getActivity();
             if (activity instanceof SupervisorMainActivity) {
                 ((SupervisorMainActivity) activity).hideLoading();
             } else if (activity != null) {
                 ((SupervisorOrderActivity) activity).hideLoading();
             }
         }
         protected void onPreExecute() {
            super.onPreExecute();
            FragmentActivity activity = SupervisorOrderListFragment.this.getActivity();
            if (activity instanceof SupervisorMainActivity) {
                ((SupervisorMainActivity) activity).showLoading();
            } else {
                ((SupervisorOrderActivity) activity).showLoading();
            }
        }
    }

    /**
     * Has no methods; onAttach only checks that the host implements it.
     */
    public interface OnFragmentInteractionListener {
    }
}
