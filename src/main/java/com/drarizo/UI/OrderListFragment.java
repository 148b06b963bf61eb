/*
 * Shows one tab of the user's orders, filtered by a status code. The orders load once the tab's
 * view exists and the tab is visible. Order actions (three payment methods, cancel, check-in and
 * check-out) run as background AsyncTasks. Every task calls a KitchenService method and posts the
 * resulting Message to the shared handler. The action tasks read their target from the shared
 * order field, so that field must be set before one is started. The host must implement
 * OnFragmentInteractionListener and must be a MyOrderActivity, whose loading indicator every task
 * shows and hides.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.drarizo.Adapter.AdapterOrder;
import com.drarizo.Adapter.AdapterOrderWC;
import com.drarizo.Adapter.AdapterStateUseOrder;
import com.drarizo.KitchenApplication;
import com.drarizo.R;
import com.drarizo.Service.KitchenService;
import com.drarizo.dialog.MessageDialog;
import com.drarizo.model.OrderRecord;
import com.drarizo.model.SelectionState;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends Fragment {

    private String title;
    /**
     * Status code from the arguments. 0 loads every order, 3 and 4 pick dedicated adapters, and
     * any other value uses AdapterOrder. Any value other than 0 is also sent to the server as the
     * filter.
     */
    int status;
    private View rootView;
    KitchenApplication application;
    Context context;

    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    AdapterOrder adapterOrder;

    /**
     * Receives every Message posted by the tasks below. The no-argument Handler constructor binds
     * it to the looper of the thread that constructs the fragment.
     */
    Handler handler = new OrderListHandler(this);
    private OnFragmentInteractionListener listener;

    /**
     * After initViews only one of the three adapter fields is non-null, chosen by status; each is
     * given the orders list below.
     */
    AdapterStateUseOrder adapterStateUseOrder;
    AdapterOrderWC adapterOrderWC;

    /**
     * The order the action tasks work on. They read it on their background threads, so it must be
     * assigned before execute is called.
     */
    OrderRecord order;

    List<OrderRecord> orders = new ArrayList<>();
    /**
     * Payment choices, rebuilt by initViews.
     */
    List<SelectionState> payTypes = new ArrayList<>();
    /**
     * Holds the latest instance of each task. A new instance is needed for every run, because an
     * AsyncTask executes only once.
     */
    LoadOrdersTask loadOrdersTask;
    AlipayTask alipayTask;
    WeChatPayTask weChatPayTask;
    BalancePayTask balancePayTask;
    CancelOrderTask cancelOrderTask;
    CheckInTask checkInTask;
    CheckOutTask checkOutTask;

    /**
     * Remembers the last visibility hint, so loadData knows whether to fetch even when it is first
     * reached from initViews.
     */
    private boolean visibleToUser = false;

    /**
     * Throws a RuntimeException at attach time if the host does not implement the listener
     * interface. The reference is dropped again in onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Without arguments, title stays null and status stays 0, which makes the fragment load all
     * orders.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            status = getArguments().getInt("status");
        }
    }

    /**
     * rootView must be assigned before initViews runs, because initViews looks up child views in
     * it and loadData checks it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
        initViews();
        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Empty interface; a host only needs to declare it to pass the check in onAttach.
     */
    public interface OnFragmentInteractionListener {

    }

    /**
     * Stores title and status in the argument bundle. The framework keeps that bundle when it
     * recreates the fragment, so onCreate can read the values back.
     */
    public static OrderListFragment newInstance(String title, int status) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up the list and pull-to-refresh, builds the payment choices, and then attempts the
     * first load.
     */
    private void initViews() {
        application = (KitchenApplication) getActivity().getApplication();
        context = this.getContext();
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Example: status 4 uses AdapterStateUseOrder, status 3 uses AdapterOrderWC, and 0, 1, 2
        // or any other value use AdapterOrder. All three get the same orders list and handler.
        if (status == 4) {
            adapterStateUseOrder = new AdapterStateUseOrder(getActivity(), orders, handler);
            recyclerView.setAdapter(adapterStateUseOrder);
        } else if (status == 3)
        {
            adapterOrderWC = new AdapterOrderWC(getActivity(),orders,handler);
            recyclerView.setAdapter(adapterOrderWC);
        }
        else{
            adapterOrder = new AdapterOrder(getActivity(), orders, handler);
            recyclerView.setAdapter(adapterOrder);
        }

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.appThemeColor));
        refreshLayout.setOnRefreshListener(new OrderListRefreshListener(this));

        // Cleared first because initViews runs on every onCreateView; otherwise the three options
        // would be added again each time the view is recreated.
        payTypes.clear();
        // Each option pairs a display position (typeIndex 1 to 3) with a payType code, and level
        // is set equal to payType. In order: balance with payType 3, Alipay with 1, WeChat with 2.
        SelectionState balanceOption = new SelectionState();
        balanceOption.typeIndex = 1;
        balanceOption.payType = 3;
        balanceOption.level = 3;
        balanceOption.label = "余额支付";
        payTypes.add(balanceOption);

        SelectionState alipayOption = new SelectionState();
        alipayOption.typeIndex = 2;
        alipayOption.payType = 1;
        alipayOption.level = 1;
        alipayOption.label = "支付宝";

        payTypes.add(alipayOption);

        SelectionState wechatOption = new SelectionState();
        wechatOption.typeIndex = 3;
        wechatOption.payType = 2;
        wechatOption.level = 2;
        wechatOption.label = "微信";
        payTypes.add(wechatOption);

        loadData();
    }

    /**
     * Starts a load only when the view exists and the tab is visible. Example: a pager may report
     * the tab visible before its view is built. This method then returns early, and the call at
     * the end of initViews performs the load instead.
     */
    private void loadData() {
        if (rootView != null) {

            if (visibleToUser) {
                loadOrdersTask = new LoadOrdersTask();
                loadOrdersTask.execute((Void) null);
            }
        }
    }

    /**
     * Reads the hint back from the superclass and mirrors it into visibleToUser. A true hint that
     * arrives after the view exists reloads the list, so returning to the tab refreshes it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            loadData();
        } else {
            visibleToUser = false;
        }
    }

    /**
     * Shows a dialog with one confirm button; that button's listener is given this fragment.
     */
    final void showMessage(String msg) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new OrderListDismissListener(this));
        builder.create().show();
    }

    public class LoadOrdersTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((MyOrderActivity) getActivity()).showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                Message msg;
                // Status 0 sends an empty filter. Any other status is sent as its decimal string,
                // e.g. 2 becomes "2".
                if (status == 0) {
                    msg = application.getKitchenService().fetchOrdersByState("");
                } else {
                    Log.e("???", status + "");
                    msg = application.getKitchenService().fetchOrdersByState(status + "");
                }
                // The Message is posted from the background thread, and the handler processes it
                // on its own looper.
                handler.sendMessage(msg);
            }
            // Without a service nothing is posted, so the list keeps its contents and only the
            // loading indicator is hidden.
            return null;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            // getActivity is null if the fragment was detached while the task ran; the check
            // avoids a crash in that case.
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }
    }

    public class AlipayTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((MyOrderActivity) getActivity()).showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                KitchenService service = application.getKitchenService();

                // The amounts passed are storeOrderPrice and storePrice times getDurationHours.
                // For example, a storePrice of 10 over 3 hours passes 30. The balance and WeChat
                // tasks pass the same values.
                Message message = service.payByAlipay(order.orderSn, order.storeOrderPrice, order.storePrice * order.getDurationHours());
                // Only a reply whose what is 174 goes on to the Alipay client; any other reply is
                // posted unchanged.
                if (174 == message.what) {
                    PayTask alipay = new PayTask(getActivity());
                    // payV2 waits for the user to finish in the Alipay client, so it must stay off
                    // the main thread. It uses the order string held by the application.
                    Map<String, String> result = alipay.payV2(application.getAlipayOrderInfo(), true);
                    String msg = result.get("result");
                    String status = result.get("resultStatus");
                    // Alipay reports a successful payment as "9000"
                    if (TextUtils.equals(status, "9000")) {
                        // On success, the posted message is replaced by a fresh fetch of this
                        // order's record.
                        message = application.getKitchenService().fetchOrderRecordInfo(order.orderSn);
                    } else {
                        // On failure, the same message object is reused with what set to 175. Its
                        // msg is the failure text followed by the SDK's result string.
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", "支付失败" + msg);
                        message.what = 175;
                        message.setData(bundle);
                    }
                }
                handler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }
    }

    public class WeChatPayTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((MyOrderActivity) getActivity()).showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                KitchenService service = application.getKitchenService();

                Message message = service.payByWxpay(order.orderSn, order.storeOrderPrice, order.storePrice * order.getDurationHours());
                // Only a 148 reply goes on to build the WeChat request. It is changed to 149 with
                // a msg when the application holds no parameters or WeChat is not installed.
                if (148 == message.what) {
                    if (application.getWechatPayParams() != null) {
                        PayReq req = new PayReq();
                        req.appId = application.getWechatPayParams().appId;
                        req.partnerId = application.getWechatPayParams().partnerId;
                        req.prepayId = application.getWechatPayParams().prepayId;
                        req.nonceStr = application.getWechatPayParams().nonceStr;
                        req.timeStamp = application.getWechatPayParams().timestamp;
                        req.packageValue = application.getWechatPayParams().packageValue;
                        req.sign = application.getWechatPayParams().sign;
                        if (!application.getWxApi().isWXAppInstalled()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "未安装微信");
                            message.what = 149;
                            message.setData(bundle);
                        } else {
                            // The order number and pay type 0 are stored on the shared application
                            // before the request is sent. Unlike the Alipay path, this task does
                            // not wait for the payment outcome: the 148 reply itself is posted.
                            application.setPayOrderSn(order.orderSn);
                            application.setPayType(0);
                            application.getWxApi().sendReq(req);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", "支付失败");
                        message.what = 149;
                        message.setData(bundle);
                    }
                }
                handler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }
    }

    public class BalancePayTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((MyOrderActivity) getActivity()).showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                KitchenService service = application.getKitchenService();

                // The service reply is posted as is; there is no client-side payment step.
                Message message = service.balancePay(order.orderSn, order.storeOrderPrice, order.storePrice * order.getDurationHours());
                handler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }
    }

    public class CancelOrderTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((MyOrderActivity) getActivity()).showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                // The reply is posted whatever its outcome; the handler decides what success or
                // failure means.
                Message message = application.getKitchenService().cancelOrder(order.orderSn);
                handler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }
    }

    public class CheckInTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((MyOrderActivity) getActivity()).showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                // Check-in and check-out both send the order number with its storeId and post the
                // reply unchanged.
                Message message = application.getKitchenService().checkIn(order.orderSn, order.storeId);
                handler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }
    }

    public class CheckOutTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((MyOrderActivity) getActivity()).showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                Message message = application.getKitchenService().checkOut(order.orderSn, order.storeId);
                handler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (getActivity() != null) ((MyOrderActivity) getActivity()).hideLoading();
        }
    }
}
