/*
 * Wraps the app's backend HTTP calls as blocking methods on a bound service. Each method builds an
 * OkHttp POST or GET, runs it with call.execute(), and reports the outcome as an
 * android.os.Message whose what code names the case. A successful reply is first checked as a JSON
 * object with org.json, then mapped by Gson onto a response model. Any payload the caller needs is
 * pushed into shared state on the KitchenApplication object rather than into the Message. In most
 * token-bearing methods a JSON status of 400 yields what = 151 and deletes the persisted login
 * token, and other refusals carry the server text under the Bundle key "msg". Clients reach the
 * instance through LocalBinder, and onCreate must have run initialize() first, because every
 * request method reads the application and cache fields it fills.
 */
package com.drarizo.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.drarizo.KitchenApplication;
import com.drarizo.R;
import com.drarizo.model.ActionResponse;
import com.drarizo.model.AlipayOrderResponse;
import com.drarizo.model.BasicResponse;
import com.drarizo.model.BindPhoneResponse;
import com.drarizo.model.BindResponse;
import com.drarizo.model.BindWechatResponse;
import com.drarizo.model.CancelOrderResponse;
import com.drarizo.model.CashoutResponse;
import com.drarizo.model.CheckOutResponse;
import com.drarizo.model.ContentItem;
import com.drarizo.model.ContentListResponse;
import com.drarizo.model.FeedbackListResponse;
import com.drarizo.model.FeedbackResponse;
import com.drarizo.model.FinishCleanResponse;
import com.drarizo.model.IdCardResponse;
import com.drarizo.model.ImageListResponse;
import com.drarizo.model.MessageListResponse;
import com.drarizo.model.NicknameResponse;
import com.drarizo.model.OrderItemListResponse;
import com.drarizo.model.OrderRecordListResponse;
import com.drarizo.model.OrderRecordResponse;
import com.drarizo.model.PayOrderResponse;
import com.drarizo.model.PlaceOrderResponse;
import com.drarizo.model.PostDraft;
import com.drarizo.model.RechargeResponse;
import com.drarizo.model.RegionListResponse;
import com.drarizo.model.StoreListResponse;
import com.drarizo.model.StoreOrderListResponse;
import com.drarizo.model.SubmitResponse;
import com.drarizo.model.TimeSlotListResponse;
import com.drarizo.model.TradePageResponse;
import com.drarizo.model.UploadResponse;
import com.drarizo.model.UserInfoResponse;
import com.drarizo.model.ValueResponse;
import com.drarizo.model.VersionResponse;
import com.drarizo.model.WalletResponse;
import com.drarizo.model.WechatPayResponse;
import com.drarizo.util.AppUtils;
import com.drarizo.util.PreferenceHelper;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request methods block inside call.execute(), so callers must invoke them off the main thread,
 * where Android rejects network access. Each call returns a freshly constructed Message with no
 * target Handler; the caller decides where, or whether, to deliver it. Payloads go to setters on
 * the application, so a caller reads results from there after checking the what code.
 */
public class KitchenService extends Service {

    /**
     * One binder is created with the service and handed to every onBind call, so all bound clients
     * reach this same service instance and share its fields.
     */
    private LocalBinder binder = new LocalBinder();
    /**
     * context, application and cache are null until initialize() runs from onCreate, so no request
     * method may be called before the service has been created.
     */
    private Context context;
    private KitchenApplication application;
    /**
     * Key-value store named "kitchen" holding login_phone, login_success_token and
     * verify_login_last_time. The login and bind methods write these keys, and the 400 branches
     * remove login_success_token.
     */
    private PreferenceHelper cache;

    /**
     * Runs once from onCreate. The cast of getApplication() to KitchenApplication throws
     * ClassCastException if the manifest registers a different Application class, so the service
     * depends on that registration.
     */
    private void initialize() {
        context = this;
        application = ((KitchenApplication) getApplication());
        cache = new PreferenceHelper(context, "kitchen");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The same binder is returned whatever Intent is used to bind, so the Intent's action and
        // extras have no effect on what the client gets.
        return binder;
    }

    /**
     * Asks the server to cancel the order with this serial number. Codes: 210 cancelled; 211
     * refused or unreadable reply, with a "msg" text; 212 HTTP error or I/O failure, with no
     * Bundle; 151 token rejected. No order data on the application is changed, so lists held there
     * still show the order until they are fetched again.
     */
    public Message cancelOrder(String orderSN) {
        // A new Message has what 0. Every path that returns from this method overwrites what, so 0
        // never reaches the caller. An unchecked exception, though, escapes the method instead of
        // producing a code.
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        // The token is read from the in-memory profile that the login methods install through
        // setUserProfile, so a profile must already be present when this runs.
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("orderSn", orderSN);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/order/cancelOrder/");
        // post() with a FormBody sends an application/x-www-form-urlencoded POST. Methods in this
        // class that never call post() fall back to OkHttp's default GET with no body.
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        // Declared outside the try so the finally block can close it. It stays null if execute()
        // throws before a response arrives, which the null check there covers.
        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                // isSuccessful() means an HTTP code from 200 to 299. The JSON status checked below
                // is a separate server-level code. body().string() reads the whole body into
                // memory and can itself throw IOException, which lands in the outer catch as 212.
                String content = response.body().string();

                try {
                    // Parsing with org.json first rejects any body that is not a JSON object (an
                    // HTML page, an array, empty text) with a JSONException. The inner catch maps
                    // that to 211 with a local notice, before Gson ever sees the text.
                    JSONObject jsonObject = new JSONObject(content);
                    // toString() turns the parsed object back into compact JSON. Gson then maps
                    // that normalized text onto the model by field name, so whitespace in the raw
                    // body never matters.
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    CancelOrderResponse cancelOrderResponse = gson.fromJson(text, CancelOrderResponse.class);

                    //撤销订单成功
                    if (200 == cancelOrderResponse.status) {
                        // 210 only confirms that the server accepted the cancel. Nothing local is
                        // refreshed, so a later order fetch is what shows the new state.
                        message.what = 210;
                    }
                    //访问令牌失效
                    else if (400 == cancelOrderResponse.status) {
                        message.what = 151;
                        // Only the persisted token is removed. The token field on the in-memory
                        // profile stays, so later calls in this process still send it until a new
                        // login replaces the profile.
                        cache.remove("login_success_token");
                    }
                    //撤销订单失败
                    else {
                        message.what = 211;

                        // Refusal text travels in the Bundle under "msg". The 212 path sets no
                        // Bundle, and Message.getData() then returns an empty Bundle, so readers
                        // must handle the key being absent.
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", cancelOrderResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    // A malformed reply reuses the refusal code 211 but puts the app's
                    // notice_app_important string in "msg". A caller therefore cannot tell a
                    // malformed reply from a refusal by code alone, only by the text.
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 211;
                    Bundle bundle = new Bundle();
                    // getString resolves the resource through the service's context, so the notice
                    // follows the device's current locale.
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                // A non-2xx HTTP reply is reported with the same code as a connection error, and
                // its body is never read, so any server error page stays invisible to the caller.
                message.what = 212;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 212;
        } finally {
            // Closing in finally releases the connection whether the body was read, parsing failed
            // or an IOException escaped. The OkHttpClient is created per call and is not kept
            // anywhere.
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Loads the account's wallet and, on status 200, stores it with application.setWalletInfo and
     * returns 201. 202 carries "msg" for a refusal or a malformed reply, 203 means HTTP or network
     * failure, and 151 an expired token.
     */
    public Message fetchWalletInfo() {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        // The token is the only form field, so the wallet returned is whichever one the server
        // ties to that token.
        formBuilder.add("token", application.getUserProfile().token);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/wallet/getwalletinfo/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                // The body is read only for 2xx replies. A 500 error page is never parsed, so the
                // caller gets 203 with no text.
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    WalletResponse walletResponse = gson.fromJson(text, WalletResponse.class);

                    //获取钱包信息成功
                    if (200 == walletResponse.status) {
                        // The wallet object is handed to the application only on success. A failed
                        // refresh leaves any earlier wallet in place, so stale data can be shown
                        // after a 202 or 203.
                        application.setWalletInfo(walletResponse.walletInfo);

                        message.what = 201;
                    }
                    //访问令牌失效
                    else if (400 == walletResponse.status) {
                        // 151 is the same what value in every method that sends a token, so one
                        // handler branch can deal with an expired token the same way for every
                        // request.
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取钱包信息失败
                    else {
                        message.what = 202;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", walletResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 202;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 203;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 203;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Pays an order from the account balance. depositMoney and payMoney go through
     * AppUtils.formatNumber before sending, the same as in payByWxpay and payByAlipay, whereas the
     * recharge and cash-out methods use String.valueOf. Codes: 204 paid; 205 refused or malformed,
     * with "msg"; 206 transport failure; 151 expired token.
     */
    public Message balancePay(String orderSn, double depositMoney , double payMoney) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("orderSn", orderSn);
        // Both amounts are doubles, and the text sent is whatever formatNumber returns, so any
        // rounding or decimal formatting happens in that helper, not here.
        formBuilder.add("depositMoney", AppUtils.formatNumber(depositMoney));
        formBuilder.add("payMoney", AppUtils.formatNumber(payMoney));
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/order/balancePayRequest/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    // BasicResponse suffices because a successful balance payment returns nothing
                    // the app keeps; only status and message are read.
                    BasicResponse basicResponse = gson.fromJson(text, BasicResponse.class);

                    //支付成功
                    if (200 == basicResponse.status) {
                        // 204 means the server applied the payment. The wallet held on the
                        // application is not refreshed here; fetchWalletInfo has to run again
                        // before a new balance is visible.
                        message.what = 204;
                    }
                    //认证令牌失效
                    else if (400 == basicResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //支付失败
                    else {
                        message.what = 205;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", basicResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 205;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 206;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 206;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Fetches bookable time slots for one store as of nowTime and stores them with setTimeSlots on
     * status 200, returning 207. 208 is a refusal or malformed reply with "msg", 209 a transport
     * failure, and 151 an expired token.
     */
    public Message fetchTimeSlots(int storeId, String nowTime) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        // storeId is sent as decimal text, so 42 becomes "42". nowTime is passed through
        // unchanged, so its format is entirely up to the caller.
        formBuilder.add("storeId", String.valueOf(storeId));
        formBuilder.add("nowTime", nowTime);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/order/gettimelist/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    TimeSlotListResponse timeSlotListResponse = gson.fromJson(text, TimeSlotListResponse.class);

                    //获取时间列表成功
                    if (200 == timeSlotListResponse.status) {
                        // The slot list on the application is replaced only on success, so earlier
                        // slots survive a failed refresh.
                        application.setTimeSlots(timeSlotListResponse.timeSlots);

                        message.what = 207;
                    }
                    //认证令牌失效
                    else if (400 == timeSlotListResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取时间列表失败
                    else {
                        message.what = 208;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", timeSlotListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 208;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 209;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 209;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Loads the user's submitted feedback list into setFeedbacks and returns 216 on success. The
     * failure codes 217 and 218 are the same values used by fetchStoreById,
     * fetchCleanOrdersByState, startClean, changeToCleaner and placeCleanOrder, so a handler
     * shared between them has to track which call it issued. 151 means an expired token.
     */
    public Message fetchFeedbacks() {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Only the token is sent, with no paging or filter field, so the list is whatever the
        // server returns for this token in one reply.
        formBuilder.add("token", application.getUserProfile().token);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/feedback/getfeedback/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    FeedbackListResponse feedbackListResponse = gson.fromJson(text, FeedbackListResponse.class);

                    //获取Feedbacks成功
                    if (200 == feedbackListResponse.status) {
                        // The feedbacks list is stored exactly as Gson produced it; whether it can
                        // be null on an empty result depends on the reply, not on this code.
                        application.setFeedbacks(feedbackListResponse.feedbacks);

                        message.what = 216;
                    }
                    //访问令牌失效
                    else if (400 == feedbackListResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取Feedbacks失败
                    else {
                        message.what = 217;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", feedbackListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 217;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 218;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 218;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Checks the user in for an order at a store and keeps the returned channel id. Unlike the
     * Gson-based methods, it reads status, msg and data straight from the JSONObject. Codes: 195
     * checked in; 196 refused or malformed; 197 transport failure; 151 expired token.
     */
    public Message checkIn(String orderSn, int storeId) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("orderSn", orderSn);
        formBuilder.add("storeId", String.valueOf(storeId));
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/order/checkIn/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // getInt and getString throw JSONException when a key is missing or cannot be
                    // converted. msg is read before the status check, so a reply without msg is
                    // reported as 196 with the local notice even when its status is 200.
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    //Check in成功
                    if(200 == status) {
                        // On 200 the data value is read as a string. A reply without data also
                        // ends in the JSONException path as 196, and then no channel id is stored.
                        String channelId = jsonObject.getString("data");

                        // The channel id is kept on the application. checkOut later sends only the
                        // token, orderSn and storeId, not this id.
                        application.setChannelId(channelId);

                        message.what = 195;
                    }
                    //认证令牌失效
                    else if (400 == status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //Check in失败
                    else {
                        message.what = 196;

                        Bundle bundle = new Bundle();
                        // msg is the local value read before the branch, so the refusal text here
                        // is always the server's own.
                        bundle.putString("msg", msg);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 196;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);

                }

            }
            //请求失败
            else {
                message.what = 197;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 197;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }


    /**
     * Submits a cash-out request. money goes through String.valueOf, so 50.0 is sent as "50.0" and
     * 12.5 as "12.5". method is sent as cashoutmethod and remark as cashoutremark. Codes: 192
     * accepted; 193 refused or malformed, with "msg"; 194 transport failure; 151 expired token.
     */
    public Message addCashout(double money, String account, int method, String remark) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("money", String.valueOf(money));
        formBuilder.add("cashoutmethod", String.valueOf(method));
        formBuilder.add("cashoutremark", remark);
        // The account text is sent under the key "account" exactly as passed; nothing in this
        // method validates or trims it.
        formBuilder.add("account", account);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/cashout/addcashout/");
        requestBuilder.post(formBody);

        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    CashoutResponse cashoutResponse = gson.fromJson(text, CashoutResponse.class);

                    //申请提现成功
                    if (200 == cashoutResponse.status) {
                        // 192 stores nothing locally. The wallet held by the application changes
                        // only when fetchWalletInfo runs again.
                        message.what = 192;
                    }
                    //访问令牌失效
                    else if (400 == cashoutResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //申请提现失败
                    else {
                        message.what = 193;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", cashoutResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 193;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 194;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 194;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Fetches the action message list with a GET that carries no token and stores it with
     * setMessages, returning 168. There is no 400 branch, so any other status, 400 included,
     * becomes 169 with the server's message, and the stored login token is left alone. 170 is a
     * transport failure.
     */
    public Message fetchActionMessages() {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/message/actionmeg/");
        // No post() call precedes build(), so OkHttp issues a GET with no body.
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    MessageListResponse messageListResponse = gson.fromJson(text, MessageListResponse.class);

                    //获取Messages成功
                    if (200 == messageListResponse.status) {
                        // The message list on the application is replaced only on success; a
                        // failed fetch keeps the previous list.
                        application.setMessages(messageListResponse.messages);

                        message.what = 168;
                    }
                    //获取Messages失败
                    else {
                        message.what = 169;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", messageListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 169;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 170;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 170;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Requests payment parameters for an order from the wxpay endpoint. On status 200 the
     * payParams object is stored with setWechatPayParams and 148 is returned. 149 is a refusal or
     * malformed reply with "msg", 150 a transport failure, and 151 an expired token.
     */
    public Message payByWxpay(String orderSN, double depositMoney , double payMoney) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("orderSn", orderSN);
        // depositMoney and payMoney go through AppUtils.formatNumber exactly as in balancePay and
        // payByAlipay, so one order sends identical amount text on every payment path.
        formBuilder.add("depositMoney", AppUtils.formatNumber(depositMoney));
        formBuilder.add("payMoney", AppUtils.formatNumber(payMoney));
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/order/wxpayRequest/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    WechatPayResponse wechatPayResponse = gson.fromJson(text, WechatPayResponse.class);

                    //请求支付成功
                    if (200 == wechatPayResponse.status) {
                        // Only the parameters are stored; this call changes no order data on the
                        // application.
                        application.setWechatPayParams(wechatPayResponse.payParams);

                        message.what = 148;
                    }
                    //访问令牌失效
                    else if (400 == wechatPayResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //请求支付失败
                    else {
                        message.what = 149;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", wechatPayResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 149;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 150;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 150;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Same form fields as payByWxpay, sent to the alipay endpoint. The reply is read as a
     * ValueResponse whose single value is stored with setAlipayOrderInfo. Codes: 174 success; 175
     * refusal or malformed reply; 176 transport failure; 151 expired token.
     */
    public Message payByAlipay(String orderSN, double depositMoney , double payMoney) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("orderSn", orderSN);
        formBuilder.add("depositMoney", AppUtils.formatNumber(depositMoney));
        formBuilder.add("payMoney", AppUtils.formatNumber(payMoney));
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/order/alipayRequest/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    ValueResponse valueResponse = gson.fromJson(text, ValueResponse.class);

                    //请求支付成功
                    if (200 == valueResponse.status) {
                        // The value is stored as the server sent it; this method does not inspect
                        // or parse its content.
                        application.setAlipayOrderInfo(valueResponse.value);

                        message.what = 174;
                    }
                    //访问令牌失效
                    else if (400 == valueResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //请求支付失败
                    else {
                        message.what = 175;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", valueResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 175;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 176;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 176;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Loads one page of trade details between beginTime and endTime and stores it with
     * setTradePage, returning 177. Each success replaces the page held on the application, so a
     * caller that keeps earlier pages must hold them itself. 178 is a refusal or malformed reply,
     * 179 a transport failure, and 151 an expired token.
     */
    public Message fetchTradeDetails(String beginTime, String endTime, int pageNumber) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("beginTime", beginTime);
        formBuilder.add("endTime", endTime);
        // pageNumber is sent as decimal text, so 2 becomes "2". Nothing here fixes whether
        // numbering starts at 0 or 1, and beginTime and endTime are passed through unformatted.
        formBuilder.add("pageNumber", String.valueOf(pageNumber));
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/tradedetail/gettradedetail/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    TradePageResponse tradePageResponse = gson.fromJson(text, TradePageResponse.class);

                    //获取交易明细成功
                    if (200 == tradePageResponse.status) {
                        // The page object replaces the stored one only on status 200; a failed
                        // fetch leaves the previous page in place.
                        application.setTradePage(tradePageResponse.tradePage);

                        message.what = 177;
                    }
                    //访问令牌失效
                    else if (400 == tradePageResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取交易明细失败
                    else {
                        message.what = 178;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", tradePageResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 178;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 179;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 179;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }


    /**
     * Creates a top-up of the given amount and stores the returned alipayOrder with
     * setAlipayOrder, returning 183. 184 is a refusal or malformed reply, 185 a transport failure,
     * and 151 an expired token. The amount text comes from String.valueOf, so 100.0 is sent as
     * "100.0".
     */
    public Message rechargeByAlipay(double money) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("payMoney", String.valueOf(money));
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/recharge/rechargeByAlipay/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    AlipayOrderResponse alipayOrderResponse = gson.fromJson(text, AlipayOrderResponse.class);

                    //获取充值数据成功
                    if (200 == alipayOrderResponse.status) {
                        // setAlipayOrder is a different setter from the setAlipayOrderInfo that
                        // payByAlipay uses, so top-up data and order-payment data reach the
                        // application through separate calls.
                        application.setAlipayOrder(alipayOrderResponse.alipayOrder);

                        message.what = 183;
                    }
                    //访问令牌失效
                    else if (400 == alipayOrderResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取充值数据失败
                    else {
                        message.what = 184;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", alipayOrderResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 184;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 185;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 185;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Top-up counterpart of rechargeByAlipay for the wxpay endpoint. The PayOrderResponse's
     * payOrder is stored with setPayOrder and 186 is returned. 187 is a refusal or malformed
     * reply, 188 a transport failure, and 151 an expired token.
     */
    public Message rechargeByWxpay(double money) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        // Same String.valueOf formatting as rechargeByAlipay, so 20.5 is sent as "20.5" and 20.0
        // as "20.0".
        formBuilder.add("payMoney", String.valueOf(money));
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/recharge/rechargeByWxpay/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    PayOrderResponse payOrderResponse = gson.fromJson(text, PayOrderResponse.class);

                    //获取充值数据成功
                    if (200 == payOrderResponse.status) {
                        application.setPayOrder(payOrderResponse.payOrder);

                        message.what = 186;
                    }
                    //访问令牌失效
                    else if (400 == payOrderResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取充值数据失败
                    else {
                        message.what = 187;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", payOrderResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 187;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 188;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 188;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Looks up a top-up order by serial number and stores its rechargeInfo with setRechargeInfo,
     * returning 189. 190 is a refusal or malformed reply, 191 a transport failure, and 151 an
     * expired token.
     */
    public Message fetchRechargeOrder(String orderSn) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        // This key is orderSN with capital SN, while the order endpoints use orderSn. Form keys
        // are sent as exact, case-sensitive strings, so changing the casing changes the field the
        // server receives.
        formBuilder.add("orderSN", orderSn);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/recharge/getRechargeOrder/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    RechargeResponse rechargeResponse = gson.fromJson(text, RechargeResponse.class);

                    //检查充值单成功
                    if (200 == rechargeResponse.status) {
                        // rechargeInfo is stored only on success, so a failed lookup leaves
                        // whatever top-up record was kept before.
                        application.setRechargeInfo(rechargeResponse.rechargeInfo);

                        message.what = 189;
                    }
                    //访问令牌失效
                    else if (400 == rechargeResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //检查充值单失败
                    else {
                        message.what = 190;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", rechargeResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 190;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 191;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 191;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Ends the stay for an order at a store. Codes: 198 success; 199 refusal or malformed reply;
     * 200 transport failure; 151 expired token. Here 200 is a what code meaning failure, not the
     * JSON status 200.
     */
    public Message checkOut(String orderSn, int storeId) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("orderSn", orderSn);
        formBuilder.add("storeId", String.valueOf(storeId));
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/order/checkOut/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    CheckOutResponse checkOutResponse = gson.fromJson(text, CheckOutResponse.class);

                    //Check out成功
                    if (200 == checkOutResponse.status) {
                        // Success stores nothing; any order data on the application keeps its
                        // earlier state until it is fetched again.
                        message.what = 198;
                    }
                    //访问令牌失效
                    else if (400 == checkOutResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //Check out失败
                    else {
                        message.what = 199;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", checkOutResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 199;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 200;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 200;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }


    /**
     * Loads the user's orders filtered by the state string and stores them with setOrderRecords,
     * returning 145. 146 is a refusal or malformed reply, 147 a transport failure, and 151 an
     * expired token. state is sent verbatim, and no set of valid values is checked here.
     */
    public Message fetchOrdersByState(String state) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("state", state);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/order/getOrderByState/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();
                    Log.e("?????", text);
                    Gson gson = new Gson();
                    OrderRecordListResponse orderRecordListResponse = gson.fromJson(text, OrderRecordListResponse.class);

                    //获取订单数据成功
                    if (200 == orderRecordListResponse.status) {
                        // The records list replaces the stored one on each successful call, so
                        // orders in a different state from an earlier call are not kept alongside.
                        application.setOrderRecords(orderRecordListResponse.records);

                        message.what = 145;
                    }
                    //访问令牌失效
                    else if (400 == orderRecordListResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取订单数据失败
                    else {
                        message.what = 146;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", orderRecordListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 146;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 147;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 147;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Loads the region list with a GET that carries no token and passes it to
     * application.updateCityList, returning 213. 214 is a refusal or malformed reply and 215 a
     * transport failure. Although no token is sent, a status of 400 still yields 151 and removes
     * the stored login token.
     */
    public Message fetchRegions() {
        Message message = new Message();
        
        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/region/getregions/");
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    RegionListResponse regionListResponse = gson.fromJson(text, RegionListResponse.class);

                    //获取地区数据成功
                    if (200 == regionListResponse.status) {
                        // updateCityList receives the regions as parsed; what it derives from them
                        // happens in the application, not here.
                        application.updateCityList(regionListResponse.regions);

                        message.what = 213;
                    }
                    //访问令牌失效
                    else if (400 == regionListResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取地区数据失败
                    else {
                        message.what = 214;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", regionListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 214;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 215;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 215;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Fetches one store's details and keeps them as raw JSON text through setStoreDetailJson, with
     * no Gson model. Success is 225. Failures reuse 217 for a refusal or malformed reply and 218
     * for transport errors, the same pair as fetchFeedbacks; 151 is an expired token. storeId is a
     * String here, while the other store calls take an int.
     */
    public Message fetchStoreById(String storeId) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("storeId", storeId);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/store/getStoreByID/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);

                    //获取门店数据成功
                    if (200 == jsonObject.optInt("status", 0)) {
                        // getJSONObject throws if data is absent or not an object, which turns a
                        // status 200 reply into 217 with the local notice.
                        JSONObject storeObject = jsonObject.getJSONObject("data");
                        // toString() re-serializes the store object compactly. The application
                        // stores only this string, so whoever reads it must parse it again.
                        application.setStoreDetailJson(storeObject.toString());
                        message.what = 225;

                    }
                    //访问令牌失效
                    else if (400 == jsonObject.optInt("status", 0)) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取门店数据失败
                    else {
                        message.what = 217;

                        Bundle bundle = new Bundle();
                        // getString("msg") throws when msg is missing. Control then moves to the
                        // catch, which replaces the server text with notice_app_important.
                        bundle.putString("msg", jsonObject.getString("msg"));
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 217;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 218;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 218;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Loads store orders for the cleaning workflow filtered by state, and the state string also
     * chooses where the list is stored. Both targets report 219, so the caller knows which list
     * changed only from the state it passed. 217 and 218 are the shared failure codes, and 151 is
     * an expired token.
     */
    public Message fetchCleanOrdersByState(String state) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("state", state);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/order/getOrderByCleanState/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    StoreOrderListResponse storeOrderListResponse = gson.fromJson(text, StoreOrderListResponse.class);

                    //获取订单数据成功
                    if (200 == storeOrderListResponse.status) {

                        // Example: state "1" stores the list with setCleanOrderPool; "2" or any
                        // other non-"1" value stores it with setCleanOrders. Either way 219 is
                        // returned.
                        if(state.equals("1")) {
                            application.setCleanOrderPool(storeOrderListResponse.orders);

                            message.what = 219;
                        }else {
                            application.setCleanOrders(storeOrderListResponse.orders);

                            message.what = 219;
                        }
                    }
                    //访问令牌失效
                    else if (400 == storeOrderListResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取订单数据失败
                    else {
                        message.what = 217;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", storeOrderListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 217;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 218;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 218;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Tells the server that cleaning has started for an order. Codes: 220 success; 217 refusal or
     * malformed reply; 218 transport failure; 151 expired token. The reply is mapped to
     * StoreOrderListResponse, but only status and message are read and nothing is stored. 220 is
     * also placeCleanOrder's success code.
     */
    public Message startClean(String orderSn){
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("orderSn", orderSn);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/cleanorder/startClean/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    StoreOrderListResponse storeOrderListResponse = gson.fromJson(text, StoreOrderListResponse.class);

                    //开始清洁成功
                    if (200 == storeOrderListResponse.status) {
                        // Success carries no Bundle here, unlike placeCleanOrder, which attaches
                        // the server message even on success.
                        message.what = 220;
                    }
                    //访问令牌失效
                    else if (400 == storeOrderListResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //开始清洁失败
                    else {
                        message.what = 217;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", storeOrderListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 217;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 218;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 218;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Logs in with a phone number and also sends the push client id, "android" and the device
     * maker as appId, appSystem and appBrand. On status 200 the returned profile becomes the
     * application's user profile, and the phone, that profile's token and the current time are
     * persisted (103). Every other status is 104 with "msg", 400 included, since this call sends
     * no token; 105 is a transport failure.
     */
    public Message checkLogin(String phone) {
        Message message = new Message();

        //获取个推Client Id
        String clientId = PushManager.getInstance().getClientid(this);
        //获取应用设备品牌
        String appBrand = Build.MANUFACTURER;

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("phone", phone);
        // appId is the push SDK's client id read at call time from PushManager. appBrand is
        // Build.MANUFACTURER, the device maker string from the system build properties.
        formBuilder.add("appId", clientId);
        formBuilder.add("appSystem", "android");
        formBuilder.add("appBrand", appBrand);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/member/checkLogin/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    UserInfoResponse userInfoResponse = gson.fromJson(text, UserInfoResponse.class);

                    //验证成功
                    if (200 == userInfoResponse.status) {
                        // The profile is installed before the cache writes because the token
                        // persisted next is read back from the profile, not from the response.
                        application.setUserProfile(userInfoResponse.profile);

                        cache.put("login_phone", phone);
                        cache.put("login_success_token", application.getUserProfile().token);
                        // verify_login_last_time records when this login succeeded, as
                        // milliseconds from System.currentTimeMillis().
                        cache.put("verify_login_last_time", System.currentTimeMillis());

                        message.what = 103;
                    }
                    //验证失败
                    else {
                        message.what = 104;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", userInfoResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 104;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 105;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 105;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Binds a phone number to the logged-in account. On 200 it returns 118 and persists the phone,
     * the current profile token and a fresh timestamp, the same three keys checkLogin writes. 119
     * is a refusal or malformed reply, 120 a transport failure, and 151 an expired token.
     */
    public Message bindPhone(String phone){
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("phone", phone);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/member/bindPhone/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    BindPhoneResponse bindPhoneResponse = gson.fromJson(text, BindPhoneResponse.class);

                    //绑定成功
                    if (200 == bindPhoneResponse.status) {
                        // The in-memory profile is not given the new phone here; only the
                        // persisted login keys change.
                        message.what = 118;

                        cache.put("login_phone", phone);
                        cache.put("login_success_token", application.getUserProfile().token);
                        cache.put("verify_login_last_time", System.currentTimeMillis());
                    }
                    //访问令牌失效
                    else if (400 == bindPhoneResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //绑定失败
                    else {
                        message.what = 119;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", bindPhoneResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 119;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 120;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 120;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Asks the server to switch the account to the cleaner role and changes nothing locally on
     * success (226). Like fetchStoreById it reads status and msg directly with org.json, and it
     * shares 217 and 218 for failures; 151 is an expired token.
     */
    public Message changeToCleaner(){
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/member/changeToCleaner");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);

                    //切换成功
                    if (200 == jsonObject.optInt("status", 0)) {
                        message.what = 226;
                    }
                    //访问令牌失效
                    else if (400 == jsonObject.optInt("status", 0)) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //切换失败
                    else {
                        message.what = 217;

                        Bundle bundle = new Bundle();
                        // If the refusal reply lacks msg, getString throws and the catch reports
                        // 217 with the local notice instead of server text.
                        bundle.putString("msg", jsonObject.getString("msg"));
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 217;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 218;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 218;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }


    /**
     * Logs in with qq identity data plus the push client id and device maker. On status 200 the
     * profile is installed with setUserProfile (106). 107 is a refusal or malformed reply and 108
     * a transport failure. Unlike checkLogin and loginWithWechat, it writes none of the login keys
     * to the cache.
     */
    public Message loginWithQq(String qq, String qqNickName, String qqHeadImg) {
        Message message = new Message();

        //获取个推Client ID
        String clientId = PushManager.getInstance().getClientid(this);
        //获取应用设备品牌
        String appBrand = Build.MANUFACTURER;

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("qq", qq);
        formBuilder.add("qqNickName", qqNickName);
        formBuilder.add( "qqHeadImg", qqHeadImg);
        formBuilder.add("qqHeadImg", qqHeadImg);
        formBuilder.add("appId", clientId);
        formBuilder.add("appSystem", "android");
        formBuilder.add("appBrand", appBrand);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/member/checkLoginForQQ/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    UserInfoResponse userInfoResponse = gson.fromJson(text, UserInfoResponse.class);

                    //登录成功
                    if (200 == userInfoResponse.status) {
                        // 400 is not special-cased here; it is reported as 107 like any refusal,
                        // and the cache is not touched.
                        application.setUserProfile(userInfoResponse.profile);

                        message.what = 106;
                    }
                    //登录失败
                    else {
                        message.what = 107;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", userInfoResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 107;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 108;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 108;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }


    /**
     * Logs in with wechat identity data, the push client id and the device maker. On 200 it
     * installs the profile and persists its token and the login time, but, unlike checkLogin, no
     * phone number (109). 110 is a refusal or malformed reply and 111 a transport failure.
     */
    public Message loginWithWechat(String wechat, String wechatNickName, String wechatHeadImg) {
        Message message = new Message();

        //获取应用设备品牌
        String appBrand = Build.MANUFACTURER;
        //获取个推Client ID
        String clientId = PushManager.getInstance().getClientid(this);

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("wechat", wechat);
        formBuilder.add("appId", clientId);
        formBuilder.add("appSystem", "android");
        formBuilder.add("appBrand", appBrand);
        formBuilder.add("wechatNickName", wechatNickName);
        formBuilder.add("wechatHeadImg", wechatHeadImg);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/member/checkLoginForWechat/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    UserInfoResponse userInfoResponse = gson.fromJson(text, UserInfoResponse.class);

                    //登录成功
                    if (200 == userInfoResponse.status) {
                        application.setUserProfile(userInfoResponse.profile);

                        // The token is read from the profile just installed, so the setUserProfile
                        // call must stay ahead of these cache writes.
                        cache.put("login_success_token", application.getUserProfile().token);
                        cache.put("verify_login_last_time", System.currentTimeMillis());

                        message.what = 109;
                    }
                    //登录失败
                    else {
                        message.what = 110;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", userInfoResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 110;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 111;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 111;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Fetches an article of the given numeric type without a token and stores one item with
     * setArticle, returning 112. 113 is a refusal or malformed reply and 114 a transport failure;
     * there is no 400 branch.
     */
    public Message fetchArticle(int articleType) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        // articleType is sent as decimal text under "type"; this method does not define which
        // numbers are valid.
        formBuilder.add("type", String.valueOf(articleType));
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/article/getarticle/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    ContentListResponse contentListResponse = gson.fromJson(text, ContentListResponse.class);

                    //获取协议成功
                    if (200 == contentListResponse.status) {
                        //有数据
                        if(contentListResponse.contents != null && contentListResponse.contents.size() > 0) {
                            // Only index 0 is kept, and any further items in contents are dropped.
                            application.setArticle(contentListResponse.contents.get(0));
                        }
                        //无数据
                        else {
                            // A missing or empty list still counts as success: a placeholder with
                            // id 0 and empty content is stored. Example: contents == null stores
                            // id 0 with content "" and returns 112, so the caller always gets an
                            // article object after 112.
                            ContentItem contentItem = new ContentItem();
                            contentItem.id = 0;
                            contentItem.content = "";
                            application.setArticle(contentItem);
                        }

                        message.what = 112;
                    }
                    //获取协议失败
                    else {
                        message.what = 113;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", contentListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 113;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 114;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 114;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Posts free-text feedback. Codes: 115 accepted; 116 refusal or malformed reply; 117 transport
     * failure; 151 expired token. The feedback list on the application is not refreshed here;
     * fetchFeedbacks does that.
     */
    public Message submitFeedback(String content) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("content", content);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/feedback/addfeedback/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                // The body is read into text, not content as in the other methods, because the
                // parameter named content already holds the feedback being sent.
                String text = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(text);
                    text = jsonObject.toString();

                    Gson gson = new Gson();
                    FeedbackResponse feedbackResponse = gson.fromJson(text, FeedbackResponse.class);

                    //提交成功
                    if (200 == feedbackResponse.status) {
                        message.what = 115;
                    }
                    //访问令牌失效
                    else if (400 == feedbackResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //提交失败
                    else {
                        message.what = 116;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", feedbackResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 116;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 117;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 117;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Changes the nickname on the server and, only after a status 200 reply, writes it into the
     * in-memory profile (152). 153 is a refusal or malformed reply, 154 a transport failure, and
     * 151 an expired token. Nothing is persisted to the cache.
     */
    public Message setNickname(String nickname) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("nickName", nickname);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/member/setNickname/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    NicknameResponse nicknameResponse = gson.fromJson(text, NicknameResponse.class);

                    //设定成功
                    if (200 == nicknameResponse.status) {
                        // The local copy changes only on success, so a rejected nickname never
                        // reaches the profile. The value comes from the argument, not from the
                        // reply.
                        application.getUserProfile().nickName = nickname;

                        message.what = 152;
                    }
                    //访问令牌失效
                    else if (400 == nicknameResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //设定失败
                    else {
                        message.what = 153;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", nicknameResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 153;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 154;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 154;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Links wechat identity data to the account. On status 200 the three wechat fields of the
     * in-memory profile are set from the arguments, not from the reply (158). 159 is a refusal or
     * malformed reply, 160 a transport failure, and 151 an expired token.
     */
    public Message bindWechat(String wechat, String wechatNickName, String wechatHeadImg) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("wechat", wechat);
        formBuilder.add("wechatNickName", wechatNickName);
        formBuilder.add("wechatHeadImg", wechatHeadImg);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/member/bindWechat/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    BindWechatResponse bindWechatResponse = gson.fromJson(text, BindWechatResponse.class);

                    //绑定成功
                    if (200 == bindWechatResponse.status) {
                        // All three fields are written together only on success, so a failed bind
                        // leaves the profile's previous wechat values intact.
                        application.getUserProfile().wechat = wechat;
                        application.getUserProfile().wechatNickName = wechatNickName;
                        application.getUserProfile().wechatHeadImg = wechatHeadImg;

                        message.what = 158;
                    }
                    //访问令牌失效
                    else if (400 == bindWechatResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //绑定失败
                    else {
                        message.what = 159;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", bindWechatResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 159;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 160;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 160;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Same flow as bindWechat, applied to the qq fields through the bindQQ endpoint and
     * BindResponse. Codes: 155 success; 156 refusal or malformed reply; 157 transport failure; 151
     * expired token.
     */
    public Message bindQq(String qq, String qqNickName, String qqHeadImg) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("qq", qq);
        formBuilder.add("qqNickName", qqNickName);
        formBuilder.add("qqHeadImg", qqHeadImg);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/member/bindQQ/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    BindResponse bindResponse = gson.fromJson(text, BindResponse.class);

                    //绑定成功
                    if (200 == bindResponse.status) {
                        // The values come from the arguments, so the profile shows whatever the
                        // caller passed, even if the server stored something different.
                        application.getUserProfile().qq = qq;
                        application.getUserProfile().qqNickName = qqNickName;
                        application.getUserProfile().qqHeadImg = qqHeadImg;

                        message.what = 155;
                    }
                    //访问令牌失效
                    else if (400 == bindResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //绑定失败
                    else {
                        message.what = 156;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", bindResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 156;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 157;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 157;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Takes a clean order by serial number. On status 200 it returns 220 and, unlike startClean,
     * also attaches the server message under "msg", so the success case carries text too. 217 is a
     * refusal or malformed reply, 218 a transport failure, and 151 an expired token.
     */
    public Message placeCleanOrder(String orderSn) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("orderSn", orderSn);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/cleanorder/placeOrder/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    StoreOrderListResponse storeOrderListResponse = gson.fromJson(text, StoreOrderListResponse.class);

                    //下单成功
                    if (200 == storeOrderListResponse.status) {

                        // The success Bundle is built before what is set; the order does not
                        // matter, because the Message is not delivered until it is returned.
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", storeOrderListResponse.message);
                        message.setData(bundle);

                        message.what = 220;
                    }
                    //访问令牌失效
                    else if (400 == storeOrderListResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //下单失败
                    else {
                        message.what = 217;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", storeOrderListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 217;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 218;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 218;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Uploads a head image as multipart form data with the parts token and headImg. Success (124)
     * leaves the profile untouched, so it does not hold a new image reference after this call. 125
     * is a refusal or malformed reply, 126 a transport failure, and 151 an expired token.
     */
    public Message uploadHeadImg(File file) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // MultipartBody.FORM makes the request multipart/form-data, which the file part needs; a
        // FormBody could not carry the file.
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("token", application.getUserProfile().token);
        // RequestBody.create with a null media type sends the file bytes without a Content-Type on
        // the part, and the part's filename is the local file name. The file is read while the
        // request is written, so a missing file surfaces as an IOException from execute() and code
        // 126.
        multipartBuilder.addFormDataPart("headImg", file.getName(), RequestBody.create(null, file));
        MultipartBody multipartBody = multipartBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/member/uploadHeadImg/");
        requestBuilder.post(multipartBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    UploadResponse uploadResponse = gson.fromJson(text, UploadResponse.class);

                    //上传头像成功
                    if (200 == uploadResponse.status) {
                        message.what = 124;
                    }
                    //访问令牌失效
                    else if (400 == uploadResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //上传头像失败
                    else {
                        message.what = 125;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", uploadResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 125;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 126;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 126;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Sends real-name verification data: the name, the id number under idCard, and two images
     * under the same part name idCardImg, front first and back second. Codes: 130 accepted; 131
     * refusal or malformed reply; 132 transport failure; 151 expired token.
     */
    public Message submitCertification(String realName,
                                       String identification,
                                       File idFrontSide,
                                       File idBackSide) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("token", application.getUserProfile().token);
        multipartBuilder.addFormDataPart("realName", realName);
        multipartBuilder.addFormDataPart("idCard", identification);
        multipartBuilder.addFormDataPart("idCardImg", idFrontSide.getName(), RequestBody.create(null, idFrontSide));
        // Multipart bodies allow repeated part names, and OkHttp keeps parts in the order added.
        // The two images are therefore told apart in this request only by their position.
        multipartBuilder.addFormDataPart("idCardImg", idBackSide.getName(), RequestBody.create(null, idBackSide));
        MultipartBody multipartBody = multipartBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://api.kitchen.example/api/member/certification/");
        requestBuilder.post(multipartBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    SubmitResponse submitResponse = gson.fromJson(text, SubmitResponse.class);

                    //认证提交成功
                    if (200 == submitResponse.status) {
                        message.what = 130;
                    }
                    //访问令牌失效
                    else if (400 == submitResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //认证提交失败
                    else {
                        message.what = 131;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", submitResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 131;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 132;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 132;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Reads the stored verification record and, on status 200, copies it into the in-memory
     * profile while also setting realNameAuth to 1 (133). 134 is a refusal or malformed reply, 135
     * a transport failure, and 151 an expired token.
     */
    public Message fetchCertificationInfo() {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/member/getCertificationInfo/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    IdCardResponse idCardResponse = gson.fromJson(text, IdCardResponse.class);

                    //获取认证信息成功
                    if (200 == idCardResponse.status) {
                        // realNameAuth is set to 1 because of the status alone, not from any flag
                        // in the reply. The name, id number and both image fields then come from
                        // idCardInfo.
                        application.getUserProfile().realNameAuth = 1;
                        application.getUserProfile().realName = idCardResponse.idCardInfo.realName;
                        application.getUserProfile().idCard = idCardResponse.idCardInfo.idCard;
                        application.getUserProfile().frontImg = idCardResponse.idCardInfo.frontImg;
                        application.getUserProfile().backImg = idCardResponse.idCardInfo.backImg;

                        message.what = 133;
                    }
                    //访问令牌失效
                    else if (400 == idCardResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取认证信息失败
                    else {
                        message.what = 134;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", idCardResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 134;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 135;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 135;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Loads the layout items of one store into setStoreItems (136). 137 is a refusal or malformed
     * reply, 138 a transport failure, and 151 an expired token.
     */
    public Message fetchStoreItem(int storeId) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        // This endpoint takes the id under lower-case storeid, while other calls use storeId. Keys
        // are sent exactly as written, so the casing has to stay.
        formBuilder.add("storeid", String.valueOf(storeId));
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/storeitem/getstoreitem/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    OrderItemListResponse orderItemListResponse = gson.fromJson(text, OrderItemListResponse.class);

                    //获取门店布点图成功
                    if (200 == orderItemListResponse.status) {
                        application.setStoreItems(orderItemListResponse.items);

                        message.what = 136;
                    }
                    //访问令牌失效
                    else if (400 == orderItemListResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取门店布点图失败
                    else {
                        message.what = 137;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", orderItemListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 137;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }


            //请求失败
            else {
                message.what = 138;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 138;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Fetches one order by serial number and makes it the application's current order through
     * setCurrentOrder (171). 172 is a refusal or malformed reply, 173 a transport failure, and 151
     * an expired token. placeOrder writes the same slot, so whichever of the two succeeds last
     * decides the current order.
     */
    public Message fetchOrderRecordInfo(String orderSn){
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("orderSn", orderSn);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/order/getOrder/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    OrderRecordResponse orderRecordResponse = gson.fromJson(text, OrderRecordResponse.class);

                    //获取订单数据成功
                    if (200 == orderRecordResponse.status) {
                        application.setCurrentOrder(orderRecordResponse.orderRecord);

                        message.what = 171;
                    }
                    //访问令牌失效
                    else if (400 == orderRecordResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取订单数据失败
                    else {
                        message.what = 172;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", orderRecordResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 172;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 173;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 173;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Books a store from begin to end, each sent as decimal text of the long, so 1500 becomes
     * "1500". On status 200 with an order object, that order becomes the current order (142). 143
     * covers refusals, malformed replies and a 200 reply without an order; 144 is a transport
     * failure and 151 an expired token.
     */
    public Message placeOrder(int storeId, long begin, long end) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        formBuilder.add("storeId", String.valueOf(storeId));
        formBuilder.add("beginTime", String.valueOf(begin));
        formBuilder.add("endTime", String.valueOf(end));
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/order/placeOrder/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    PlaceOrderResponse placeOrderResponse = gson.fromJson(text, PlaceOrderResponse.class);

                    //下单成功
                    if (200 == placeOrderResponse.status) {
                        // A status 200 reply without an order is treated as failure and carries
                        // the server message. Callers therefore never get 142 while the current
                        // order is left unset.
                        if(placeOrderResponse.order == null) {
                            message.what = 143;

                            Bundle bundle = new Bundle();
                            bundle.putString("msg", placeOrderResponse.message);
                            message.setData(bundle);
                        }else {
                            application.setCurrentOrder(placeOrderResponse.order);

                            message.what = 142;
                        }
                    }
                    //访问令牌失效
                    else if (400 == placeOrderResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //下单失败
                    else {
                        message.what = 143;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", placeOrderResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    //响应格式不正确
                    message.what = 143;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 144;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 144;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Reports a finished cleaning job, with comment, info text and photos, as a multipart upload.
     * Codes: 161 accepted; 162 refusal or malformed reply; 163 transport failure; 151 expired
     * token.
     */
    public Message finishClean(String orderSN, String desComment, String desInfo, List<Map<String, Object>> photoList) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("token", application.getUserProfile().token);
        multipartBuilder.addFormDataPart("orderSn", orderSN);
        multipartBuilder.addFormDataPart("desComment", desComment);
        multipartBuilder.addFormDataPart("desInfo", desInfo);
        // Each map in photoList must hold a "path" entry, whose toString() is used as a file path
        // and sent as one desImg part. Example: three maps give three desImg parts in list order,
        // and an empty list sends none. A map without "path" throws NullPointerException here,
        // before any request is made.
        for (Map map :  photoList) {
            File file = new File(map.get("path").toString());
            multipartBuilder.addFormDataPart("desImg", file.getName(), RequestBody.create(null, file));
        }
        MultipartBody multipartBody = multipartBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/cleanorder/finishClean/");
        requestBuilder.post(multipartBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    FinishCleanResponse finishCleanResponse = gson.fromJson(text, FinishCleanResponse.class);

                    //提交成功
                    if (200 == finishCleanResponse.status) {
                        message.what = 161;
                    }
                    //访问令牌失效
                    else if (400 == finishCleanResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //提交失败
                    else {
                        message.what = 162;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", finishCleanResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 162;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 163;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 163;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Submits a new store from a PostDraft as one multipart form: text fields first, then the
     * contract file, then every front image, then every inner image. Codes: 139 created; 140
     * refusal or malformed reply; 141 transport failure; 151 expired token.
     */
    public Message addStore(PostDraft postDraft) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("token", application.getUserProfile().token);
        multipartBuilder.addFormDataPart("title", postDraft.title);
        multipartBuilder.addFormDataPart("description", postDraft.description);
        // Numeric draft fields go through String.valueOf, so their text follows Java's default
        // formatting for their declared types.
        multipartBuilder.addFormDataPart("num", String.valueOf(postDraft.count));
        multipartBuilder.addFormDataPart("price", String.valueOf(postDraft.price));
        multipartBuilder.addFormDataPart("longitude", String.valueOf(postDraft.longitude));
        multipartBuilder.addFormDataPart("latitude", String.valueOf(postDraft.latitude));
        // The draft's contact value is sent under the key notice, not contact.
        multipartBuilder.addFormDataPart("notice", postDraft.contact);
        multipartBuilder.addFormDataPart("area", String.valueOf(postDraft.areaText));
        multipartBuilder.addFormDataPart("floor", String.valueOf(postDraft.floorText));
        multipartBuilder.addFormDataPart("orderprice", String.valueOf(postDraft.orderPrice));
        multipartBuilder.addFormDataPart("remark", postDraft.remark);
        multipartBuilder.addFormDataPart("province", postDraft.province);
        multipartBuilder.addFormDataPart("city", postDraft.city);
        multipartBuilder.addFormDataPart("district", postDraft.district);
        multipartBuilder.addFormDataPart("detailAddress", postDraft.detailAddress);
        multipartBuilder.addFormDataPart("openTime", postDraft.openTime);
        // The contract part is always added, so contractFile must be set: getName() on a null file
        // throws before the request is built.
        multipartBuilder.addFormDataPart("contract", postDraft.contractFile.getName(), RequestBody.create(null, postDraft.contractFile));

        // frontImages and innerImages use the same map shape as finishClean's photo list, one
        // "path" entry per image. The part names storeFrontImg and storeInnerImg keep the two
        // groups apart.
        for (Map map :  postDraft.frontImages) {
            File file = new File(map.get("path").toString());
            multipartBuilder.addFormDataPart("storeFrontImg", file.getName(), RequestBody.create(null, file));
        }

        for (Map map : postDraft.innerImages) {
            File file = new File(map.get("path").toString());
            multipartBuilder.addFormDataPart("storeInnerImg", file.getName(), RequestBody.create(null, file));
        }

        MultipartBody multipartBody = multipartBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/store/addStore/");
        requestBuilder.post(multipartBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    ActionResponse actionResponse = gson.fromJson(text, ActionResponse.class);

                    //店铺添加成功
                    if (200 == actionResponse.status) {
                        message.what = 139;
                    }
                    //访问令牌失效
                    else if (400 == actionResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //店铺添加失败
                    else {
                        message.what = 140;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", actionResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 140;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }
            //请求失败
            else {
                message.what = 141;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 141;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Loads the store list for the logged-in token into setStores (121). 122 is a refusal or
     * malformed reply, 123 a transport failure, and 151 an expired token.
     */
    public Message fetchStores(String id) {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", application.getUserProfile().token);
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/store/getStores/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    StoreListResponse storeListResponse = gson.fromJson(text, StoreListResponse.class);

                    //获取门店数据成功
                    if (200 == storeListResponse.status) {
                        // This list is kept apart from the one fetchStoresByCondition stores with
                        // setMatchingStores, so a filtered search does not replace it.
                        application.setStores(storeListResponse.stores);

                        message.what = 121;
                    }
                    //访问令牌失效
                    else if (400 == storeListResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取门店数据失败
                    else {
                        message.what = 122;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", storeListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 122;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 123;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 123;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Searches stores either by region or by distance and stores the matches with
     * setMatchingStores (180). 181 is a refusal or malformed reply, 182 a transport failure, and
     * 151 an expired token.
     */
    public Message fetchStoresByCondition(String province, String city, String district, double longitude, double latitude, int distance, int orderByTag) {
        Message message = new Message();
        Log.e("province", "" + province);
        Log.e("city", "" + city);
        Log.e("district", "" + district);
        Log.e("longitude", "" + longitude);
        Log.e("latitude", "" + latitude);
        Log.e("distance", "" + distance);
        Log.e("orderByTag", "" + orderByTag);
        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();

        formBuilder.add("token", application.getUserProfile().token);


        // orderByTag is sent on every search; which of the other filters are added depends on
        // distance.
        formBuilder.add("orderByTag", String.valueOf(orderByTag));

        // A distance of 0 selects a region search: only non-empty province, city and district are
        // added, and the coordinates are left out. Example: province "A", city "" and district
        // null send just province plus token and orderByTag. Any other distance, such as 5 or a
        // negative value, sends longitude, latitude and distance and ignores the three region
        // strings.
        if (distance == 0) {
            // TextUtils.isEmpty is true for both null and "", so either one skips the field.
            if (!TextUtils.isEmpty(province)) {
                formBuilder.add("province", province);
            }

            if (!TextUtils.isEmpty(city)) {
                formBuilder.add("city", city);
            }

            if (!TextUtils.isEmpty(district)) {
                formBuilder.add("district", district);
            }
        } else {
            formBuilder.add("longitude", String.valueOf(longitude));
            formBuilder.add("latitude", String.valueOf(latitude));
            formBuilder.add("distance", String.valueOf(distance));
        }


        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/store/getStoresCondition/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    StoreListResponse storeListResponse = gson.fromJson(text, StoreListResponse.class);

                    //获取门店数据成功
                    if (200 == storeListResponse.status) {
                        application.setMatchingStores(storeListResponse.stores);

                        message.what = 180;
                    }
                    //访问令牌失效
                    else if (400 == storeListResponse.status) {
                        message.what = 151;
                        cache.remove("login_success_token");
                    }
                    //获取门店数据失败
                    else {
                        message.what = 181;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", storeListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 181;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 182;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 182;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Loads banner images with a GET that carries no token into setBanners (127). 128 is a refusal
     * or malformed reply and 129 a transport failure. Any other status, 400 included, becomes 128.
     */
    public Message fetchImages() {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/images/getimages/");
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    ImageListResponse imageListResponse = gson.fromJson(text, ImageListResponse.class);

                    //获取图片成功
                    if (200 == imageListResponse.status) {
                        application.setBanners(imageListResponse.images);

                        message.what = 127;
                    }
                    //获取图片失败
                    else {
                        message.what = 128;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", imageListResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 128;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 129;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 129;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    /**
     * Asks for the newest app version and stores it with setVersionInfo (100). 101 is a refusal or
     * malformed reply and 102 a transport failure; there is no token and no 400 branch. This
     * method does not compare the reply with the installed version.
     */
    public Message checkAppUpdate() {
        Message message = new Message();

        //创建客户端
        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        //构建HTTP请求主体
        FormBody.Builder formBuilder = new FormBody.Builder();
        // An empty FormBody still makes the request a POST with a zero-length form rather than a
        // GET.
        FormBody formBody = formBuilder.build();

        //构建HTTP请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://api.kitchen.example/api/edition/getnewlyedition/");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();

        //调用请求
        Call call = httpClient.newCall(request);

        Response response = null;
        try {
            //提交请求
            response = call.execute();

            //请求成功
            if (response.isSuccessful()) {
                String content = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String text = jsonObject.toString();

                    Gson gson = new Gson();
                    VersionResponse versionResponse = gson.fromJson(text, VersionResponse.class);

                    //获取最新版本数据成功
                    if (200 == versionResponse.status) {
                        application.setVersionInfo(versionResponse.versionInfo);

                        message.what = 100;
                    }
                    //获取新版本数据失败
                    else {
                        message.what = 101;

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", versionResponse.message);
                        message.setData(bundle);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    //响应格式不正确
                    message.what = 101;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.notice_app_important));
                    message.setData(bundle);
                }

            }

            //请求失败
            else {
                message.what = 102;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

            //连接服务器错误
            message.what = 102;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return message;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // initialize() runs after super.onCreate() and before any client can bind, so the fields
        // every request method reads are filled by the time the binder is handed out.
        initialize();
    }

    /**
     * Lets a client that bound the service in the same process call its methods directly.
     * getService returns the outer instance, so all callers share this service's application and
     * cache fields.
     */
    public class LocalBinder extends Binder {
        public KitchenService getService() {
            return KitchenService.this;
        }
    }

}
