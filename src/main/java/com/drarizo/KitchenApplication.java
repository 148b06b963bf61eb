/*
 * Process-wide Application that starts crash reporting, login, push-related, map and analytics
 * SDKs when the process starts. After that it serves as a shared in-memory store: one screen
 * writes a value through a setter and another reads it back, covering the user profile, orders,
 * stores, payment data, location and the city list. It also tracks live activities through
 * addActivity and removeActivity, which BaseActivity calls, so that exitApp can finish them all.
 * Every field lives in memory only and starts as null, zero or false in a new process.
 */
package com.drarizo;

import android.app.Activity;
import android.app.Application;

import com.drarizo.Service.KitchenService;
import com.drarizo.model.AlipayOrderData;
import com.drarizo.model.ContentItem;
import com.drarizo.model.FeedbackItem;
import com.drarizo.model.FileLink;
import com.drarizo.model.MessageItem;
import com.drarizo.model.OrderItem;
import com.drarizo.model.OrderRecord;
import com.drarizo.model.PayOrderData;
import com.drarizo.model.PostDraft;
import com.drarizo.model.RechargeInfo;
import com.drarizo.model.RegionItem;
import com.drarizo.model.StoreInfo;
import com.drarizo.model.StoreOrder;
import com.drarizo.model.TimeSlot;
import com.drarizo.model.TradePage;
import com.drarizo.model.UserProfile;
import com.drarizo.model.VersionInfo;
import com.drarizo.model.WalletInfo;
import com.drarizo.model.WechatPayParams;
import com.drarizo.region.DistrictLookup;
import com.drarizo.util.CrashHandler;
import com.drarizo.util.PreferenceHelper;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.zaaach.citypicker.model.City;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KitchenApplication extends Application {

    /**
     * Registered activities in the order they were added; addActivity keeps each instance in it at
     * most once.
     */
    private List<Activity> activityStack = new ArrayList<>();

    private String alipayOrderInfo;
    /**
     * Preference store named "kitchen", created at the start of initSdks.
     */
    private PreferenceHelper storage;
    private CrashHandler crashHandler;
    private Tencent qqAuth;
    /**
     * Passed to Tencent.createInstance in initSdks.
     */
    private final String qqAppId = "YOUR_QQ_APP_ID";
    private IWXAPI wxApi;
    private int wxAuthType;
    /**
     * Passed to CrashReport.initCrashReport in initSdks.
     */
    private final String buglyAppId = "YOUR_BUGLY_APP_ID";
    /**
     * Not created in this class; it stays null until setKitchenService is called.
     */
    private KitchenService kitchenService;

    private City selectedCity;
    /**
     * Null until the first updateCityList call, and replaced as a whole on each rebuild; there is
     * no setter.
     */
    private List<City> cityList;

    // the city list is rebuilt at most once per interval
    private long lastUpdateTime = 0L;
    /**
     * Measured in seconds, like lastUpdateTime. With a starting stamp of 0, the first call always
     * rebuilds.
     */
    private final long updateIntervalSeconds = 300L;

    private DistrictLookup districtLookup;

    /**
     * This field and the ones below are hand-off slots that nothing in this class fills, so each
     * reads null, 0 or 0.0 until its setter is called.
     */
    private String payOrderSn;
    private AlipayOrderData alipayOrder;
    private OrderRecord currentOrder;
    private OrderRecord selectedOrder;
    private PayOrderData payOrder;
    private RechargeInfo rechargeInfo;
    private TradePage tradePage;
    private UserProfile userProfile;
    // the head image last uploaded from this device
    private File headImage;
    private VersionInfo versionInfo;
    private ContentItem article;
    private List<OrderRecord> orderRecords;
    private WalletInfo walletInfo;
    private List<OrderItem> storeItems;
    private List<TimeSlot> timeSlots;
    private List<FeedbackItem> feedbacks;
    private List<FileLink> banners;
    private List<StoreOrder> cleanOrderPool;
    private List<StoreOrder> cleanOrders;
    private List<MessageItem> messages;

    private String storeDetailJson;
    private List<StoreInfo> stores;
    private List<StoreInfo> matchingStores;
    private StoreInfo currentStore;
    private int width;
    private int height;
    /**
     * Which payment WeChat is completing: 0 an order, 1 a recharge.
     */
    private int payType;
    private WechatPayParams wechatPayParams;
    private PostDraft shopDraft;
    private String channelId;

    // file path
    private File cacheFolder;

    // map
    private BDLocation location;
    /**
     * Stored apart from location and never derived from it here, so the two can disagree.
     */
    private double latitude;
    private double longitude;

    /**
     * False until a caller sets it; no code in this class sets it to true.
     */
    private boolean initialized = false;

    /**
     * A flag that callers set and clear between screens; this class never reads it itself.
     */
    private boolean feedbackRefreshNeeded = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after super.onCreate, so every SDK is set up before any activity of this process is
        // created.
        initSdks();
    }

    /**
     * Runs once per process from onCreate. Until then every SDK handle, including districtLookup,
     * qqAuth and wxApi, is null.
     */
    private void initSdks() {
        storage = new PreferenceHelper(this, "kitchen");
        crashHandler = CrashHandler.getInstance();
        // Installed with the application context before any of the SDK calls below.
        crashHandler.install(getApplicationContext());

        // 调用 Bugly 的 SDK 注册接口
        CrashReport.initCrashReport(getApplicationContext(), buglyAppId, true);

        MobSDK.init(this);

        // The handle that getQqAuth returns.
        qqAuth = Tencent.createInstance(qqAppId, this);

        initWeChat();

        // 地图
        SDKInitializer.initialize(this);
        // Built only after SDKInitializer.initialize has run on the line above.
        districtLookup = new DistrictLookup(this);

        // Initializes the analytics SDK that BaseActivity's MobclickAgent pause and resume calls
        // report through.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private void initWeChat() {
        // The same app id string must be passed here and to registerApp. The true argument asks
        // the WeChat SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(KitchenApplication.this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Finishes every listed activity and then ends the process with status 0, so code after a call
     * to this never runs. The list itself is not cleared.
     */
    public void exitApp() {
        // Activity.finish only schedules destruction, so BaseActivity.onDestroy and its
        // removeActivity call do not run inside this loop.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * The check uses equals, so an activity that registers again in the same instance is not added
     * twice.
     */
    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Only an activity in the list is removed and finished; any other activity is ignored and not
     * finished.
     */
    public void removeActivity(Activity activity) {
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Rebuilds only when no list exists yet or the last rebuild was more than 300 s ago. Otherwise
     * the given regions are ignored and the old list stays. For example, calls at 1000 s and then
     * 1200 s keep the first list (200 > 300 is false); a call at 1301 s rebuilds it (301 > 300). A
     * gap of exactly 300 s does not rebuild. An empty regions list still stamps the time, leaving
     * an empty city list for the next interval, and a null regions list throws when the loop
     * starts.
     */
    public void updateCityList(List<RegionItem> regions) {
        long nowSeconds = System.currentTimeMillis() / 1000;

        if (cityList == null || (nowSeconds - lastUpdateTime > updateIntervalSeconds)) {
            lastUpdateTime = nowSeconds;

            cityList = new ArrayList<>();
            for (RegionItem region : regions) {
                // Each RegionItem becomes one City holding its city and province names, in the
                // same order as the input.
                City city = new City(region.city, region.province, "", "");
                cityList.add(city);
            }
        }
    }

    public List<OrderItem> getStoreItems() {
        return storeItems;
    }

    public void setStoreItems(List<OrderItem> storeItems) {
        this.storeItems = storeItems;
    }

    public List<TimeSlot> getTimeSlots() {
        return timeSlots;
    }

    public void setTimeSlots(List<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
    }

    public boolean getInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isFeedbackRefreshNeeded() {
        return feedbackRefreshNeeded;
    }

    public void setFeedbackRefreshNeeded(boolean feedbackRefreshNeeded) {
        this.feedbackRefreshNeeded = feedbackRefreshNeeded;
    }

    public String getAlipayOrderInfo() {
        return alipayOrderInfo;
    }

    public void setAlipayOrderInfo(String alipayOrderInfo) {
        this.alipayOrderInfo = alipayOrderInfo;
    }

    public File getCacheFolder() {
        return cacheFolder;
    }

    public void setCacheFolder(File cacheFolder) {
        this.cacheFolder = cacheFolder;
    }

    public String getStoreDetailJson() {
        return storeDetailJson;
    }

    public void setStoreDetailJson(String storeDetailJson) {
        this.storeDetailJson = storeDetailJson;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public PayOrderData getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(PayOrderData payOrder) {
        this.payOrder = payOrder;
    }

    public RechargeInfo getRechargeInfo() {
        return rechargeInfo;
    }

    public void setRechargeInfo(RechargeInfo rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    public ContentItem getArticle() {
        return article;
    }

    public void setArticle(ContentItem article) {
        this.article = article;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public TradePage getTradePage() {
        return tradePage;
    }

    public void setTradePage(TradePage tradePage) {
        this.tradePage = tradePage;
    }

    public WechatPayParams getWechatPayParams() {
        return wechatPayParams;
    }

    public void setWechatPayParams(WechatPayParams wechatPayParams) {
        this.wechatPayParams = wechatPayParams;
    }

    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    public AlipayOrderData getAlipayOrder() {
        return alipayOrder;
    }

    public void setAlipayOrder(AlipayOrderData alipayOrder) {
        this.alipayOrder = alipayOrder;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public OrderRecord getCurrentOrder() {
        return currentOrder;
    }

    public void setCurrentOrder(OrderRecord currentOrder) {
        this.currentOrder = currentOrder;
    }

    public String getPayOrderSn() {
        return payOrderSn;
    }

    public void setPayOrderSn(String payOrderSn) {
        this.payOrderSn = payOrderSn;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public List<OrderRecord> getOrderRecords() {
        return orderRecords;
    }

    public void setOrderRecords(List<OrderRecord> orderRecords) {
        this.orderRecords = orderRecords;
    }

    /**
     * Forgets the logged-in user; the saved login in preferences is the caller's to remove.
     */
    public void clearUserInfo() {
        // Only the profile is cleared; the head image, orders, wallet and other cached data keep
        // their values.
        userProfile = null;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public File getHeadImage() {
        return headImage;
    }

    public void setHeadImage(File headImage) {
        this.headImage = headImage;
    }

    /**
     * Null if read before onCreate has run initSdks.
     */
    public Tencent getQqAuth() {
        return qqAuth;
    }

    public BDLocation getLocation() {
        return location;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }

    public DistrictLookup getDistrictLookup() {
        return districtLookup;
    }

    public List<StoreInfo> getStores() {
        return stores;
    }

    public void setStores(List<StoreInfo> stores) {
        this.stores = stores;
    }

    public List<FeedbackItem> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<FeedbackItem> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public List<StoreOrder> getCleanOrderPool() {
        return cleanOrderPool;
    }

    public void setCleanOrderPool(List<StoreOrder> cleanOrderPool) {
        this.cleanOrderPool = cleanOrderPool;
    }

    public List<StoreOrder> getCleanOrders() {
        return cleanOrders;
    }

    public void setCleanOrders(List<StoreOrder> cleanOrders) {
        this.cleanOrders = cleanOrders;
    }

    public List<FileLink> getBanners() {
        return banners;
    }

    public void setBanners(List<FileLink> banners) {
        this.banners = banners;
    }

    /**
     * The instance created and registered in initWeChat.
     */
    public IWXAPI getWxApi() {
        return wxApi;
    }

    public int getWxAuthType() {
        return wxAuthType;
    }

    public void setWxAuthType(int wxAuthType) {
        this.wxAuthType = wxAuthType;
    }

    public List<MessageItem> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageItem> messages) {
        this.messages = messages;
    }

    public OrderRecord getSelectedOrder() {
        return selectedOrder;
    }

    public void setSelectedOrder(OrderRecord selectedOrder) {
        this.selectedOrder = selectedOrder;
    }

    public List<StoreInfo> getMatchingStores() {
        return matchingStores;
    }

    public void setMatchingStores(List<StoreInfo> matchingStores) {
        this.matchingStores = matchingStores;
    }

    public City getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(City selectedCity) {
        this.selectedCity = selectedCity;
    }

    public StoreInfo getCurrentStore() {
        return currentStore;
    }

    public void setCurrentStore(StoreInfo currentStore) {
        this.currentStore = currentStore;
    }

    /**
     * Returns the list object held here, not a copy, so a caller's changes stay in it until the
     * next rebuild.
     */
    public List<City> getCityList() {
        return cityList;
    }

    public PostDraft getShopDraft() {
        return shopDraft;
    }

    public void setShopDraft(PostDraft shopDraft) {
        this.shopDraft = shopDraft;
    }

    /**
     * Null unless setKitchenService was called earlier in this process.
     */
    public KitchenService getKitchenService() {
        return kitchenService;
    }

    public void setKitchenService(KitchenService kitchenService) {
        this.kitchenService = kitchenService;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Plain store; nothing in this class reads the channel id.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
