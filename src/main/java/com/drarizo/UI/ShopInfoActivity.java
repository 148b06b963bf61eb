/*
 * Fills a form with the application's current store. bindShopInfo copies the cached store's
 * fields, turns its state code into a label, loads the contract image and adds one thumbnail per
 * store image. initViews then starts LoadShopTask, which asks the kitchen service for that store
 * by id on a background thread and posts the reply to ShopInfoHandler while a loading dialog is
 * shown. The tag grid adapter shares the same handler. Clicks on the address row, the contract
 * image and each thumbnail go to separate listener classes given this activity.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarizo.Adapter.AdapterKitchenwareTag;
import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class ShopInfoActivity extends BaseActivity {
    Context context;

    private EditText shopNameEdit;

    private EditText statusEdit;

    private LinearLayout imageContainer;

    private RecyclerView tagList;

    AdapterKitchenwareTag tagAdapter;

    private EditText phoneEdit;

    private EditText capacityEdit;

    private EditText areaEdit;

    private EditText regionEdit;

    private ImageView photoImage;

    private EditText descriptionEdit;

    private EditText floorEdit;

    private EditText depositEdit;

    private EditText priceEdit;

    private ImageView contractImage;

    private EditText addressEdit;

    private ImageView backImage;

    private LoadShopTask loadTask;
    /**
     * Receives the store message posted by LoadShopTask and is also handed to the tag adapter.
     */
    private Handler handler=new ShopInfoHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);
        initViews();
    }

    private void initViews() {
        context = this;
        backImage = findViewById(R.id.back_button);
        shopNameEdit = findViewById(R.id.editText15);
        statusEdit = findViewById(R.id.editText16);
        imageContainer = findViewById(R.id.layout_container);
        phoneEdit = findViewById(R.id.editText13);
        capacityEdit = findViewById(R.id.editText5);
        areaEdit = findViewById(R.id.editText12);
        regionEdit = findViewById(R.id.editText14);
        photoImage = findViewById(R.id.imageView26);
        descriptionEdit = findViewById(R.id.editText2);
        floorEdit = findViewById(2131230875);
        depositEdit = findViewById(2131230877);
        priceEdit = findViewById(R.id.editText1);
        contractImage = findViewById(R.id.imageView3);
        addressEdit = findViewById(R.id.editText9);
        tagList = findViewById(R.id.list_kitchenware_tag);

        // The adapter is created with a null list here and shares the handler that receives the
        // loaded store.
        tagAdapter=new AdapterKitchenwareTag(null,handler);
        // Tags are laid out in a grid three columns wide.
        GridLayoutManager manager=new GridLayoutManager(context,3);
        tagList.setLayoutManager(manager);
        tagList.setAdapter(tagAdapter);

        backImage.setOnClickListener(new ShopInfoFinishListener(this));
        findViewById(R.id.layout_address).setOnClickListener(new ShopAddressClickListener(this));
        contractImage.setOnClickListener(new ShopContractClickListener(this));

        // The cached store is bound first, so the fields show data before the background load
        // replies.
        bindShopInfo();

        loadTask=new LoadShopTask();
        loadTask.execute(new Object[]{null});
    }

    /**
     * Does nothing when no current store is set. Text fields are copied directly, and numbers go
     * through String.valueOf except price, which is formatted by AppUtils.formatNumber.
     */
    private void bindShopInfo() {
        if (application.getCurrentStore() != null) {
            shopNameEdit.setText(application.getCurrentStore().title);
            phoneEdit.setText(application.getCurrentStore().tel);
            capacityEdit.setText(String.valueOf(application.getCurrentStore().num));
            areaEdit.setText(application.getCurrentStore().area);
            // Province, city and area are joined with no separator, so "A", "B" and "C" give
            // "ABC". A null part appears as "null" through Java string concatenation.
            regionEdit.setText(application.getCurrentStore().regionProvince+application.getCurrentStore().regionCity+ application.getCurrentStore().regionArea);
            descriptionEdit.setText(application.getCurrentStore().description);
            floorEdit.setText(String.valueOf(application.getCurrentStore().floor));
            depositEdit.setText(String.valueOf(application.getCurrentStore().orderPrice));
            priceEdit.setText(AppUtils.formatNumber(application.getCurrentStore().price));
            addressEdit.setText(application.getCurrentStore().detailAddress);

            // States 1 to 6 each have a label; any other value leaves the field as it was.
            if (1 == application.getCurrentStore().state) {
                statusEdit.setText("初审中");
            } else if (2 == application.getCurrentStore().state) {
                statusEdit.setText("实地审查中");
            } else if (3 == application.getCurrentStore().state) {
                statusEdit.setText("装修中");
            } else if (4 == application.getCurrentStore().state) {
                statusEdit.setText("装修完成");
            } else if (5 == application.getCurrentStore().state) {
                statusEdit.setText("运营中");
            } else if (6 == application.getCurrentStore().state) {
                statusEdit.setText("已关闭");
            }

            // Glide shows the ic_head placeholder until contractPath loads into the contract
            // image.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(application.getCurrentStore().contractPath);
            requestBuilder.apply(new RequestOptions().placeholder(R.mipmap.ic_head));
            requestBuilder.into(contractImage);

            // Each URL gets a new 100 by 100 dp ImageView with a 5 dp right margin, stretched with
            // FIT_XY. The container is not cleared first; bindShopInfo runs once, from initViews.
            if(application.getCurrentStore().getAllImages()!=null){
                int i=0;
                for(String url:application.getCurrentStore().getAllImages()){
                    ImageView imageView=new ImageView(context);
                    // dip2px converts dp to pixels for the screen density, so thumbnails keep the
                    // same physical size across devices.
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(AppUtils.dip2px(context,100),AppUtils.dip2px(context,100));
                    params.setMargins(0,0,AppUtils.dip2px(context,5),0);
                    imageView.setLayoutParams(params);
                    imageContainer.addView(imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    requestBuilder = Glide.with(context).load(url);
                    requestBuilder.apply(new RequestOptions().placeholder(R.mipmap.ic_head));
                    requestBuilder.into(imageView);

                    // i++ hands out positions starting at 0, so the third thumbnail's listener
                    // gets index 2.
                    imageView.setOnClickListener(new ShopImageClickListener(this,i++));
                }
            }
        }
    }

    public class LoadShopTask extends AsyncTask {
        /**
         * Held by the task itself and created in onPreExecute; the cancel and finish callbacks
         * both dismiss and null it.
         */
        private Dialog progressDialog;

        @Override
        protected Object doInBackground(Object[] objects) {
            if (application.getKitchenService() != null) {
                // Reads the current store's id without a null check, so the store must be set
                // before this task runs.
                Message message = application.getKitchenService().fetchStoreItem(application.getCurrentStore().id);
                // A message is posted only when the kitchen service exists; otherwise, only the
                // dialog is closed.
                handler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createLoadingDialog(context);
            progressDialog.show();
        }
    }
}
