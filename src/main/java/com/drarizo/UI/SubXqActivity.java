/*
 * Shows one store's details: status, prices, region, address, notice, area, floor and a row of
 * storefront photos. onCreate creates the loading dialog, starts LoadDetailTask with the store_id
 * extra, then fills the views from the detail JSON held by the application. LoadDetailTask asks
 * the kitchen service for that store off the main thread and passes the resulting Message to
 * SubXqMessageHandler. Each photo gets its own ImageView, loaded by Glide, and a click listener
 * given its index and the shared URL list.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubXqActivity extends BaseActivity
{
    LinearLayout itemLayout;
    String longitude, latitude;

    private Handler handler = new SubXqMessageHandler(this);;

    /**
     * showLoading runs in onPreExecute and hideLoading runs on either finish path, so
     * loadingDialog must exist before execute is called.
     */
    public class LoadDetailTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            hideLoading();
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            hideLoading();

        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(String... params)
        {
            if(application.getKitchenService() !=null)
            {
                // params[0] must be the store id as decimal text; a null or non-numeric value
                // makes Integer.valueOf throw.
                Message msg = application.getKitchenService().fetchStoreItem(Integer.valueOf(params[0]));
                handler.sendMessage(msg);
            }
            return null;
        }
    }

    private Dialog loadingDialog;
    public void showLoading()
    {
        loadingDialog.show();
    }

    public void hideLoading()
    {
        loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2131361950);
        // Created before LoadDetailTask.execute, because execute calls onPreExecute, and so
        // showLoading, synchronously on this thread.
        loadingDialog = DialogFactory.createLoadingDialog(this);

        TextView titleText= findViewById(R.id.tv_name);
        TextView statusText = findViewById(R.id.tv_status);
        TextView descriptionText = findViewById(2131231219);
        TextView priceText = findViewById(2131231269);
        TextView numText = findViewById(2131231276);
        TextView regionText = findViewById(2131231220);
        TextView noticeText = findViewById(2131231192);
        TextView addressText = findViewById(2131231306);
        TextView areaText = findViewById(2131231188);
        TextView floorText = findViewById(2131231228);
        TextView orderPriceText = findViewById(2131231307);

        findViewById(2131230959).setOnClickListener(new SubXqCloseClickListener(this));

        findViewById(2131231063).setOnClickListener(new OpenMapClickListener(this));

        String storeId = getIntent().getStringExtra("store_id");

        LoadDetailTask loadDataTask = new LoadDetailTask();
        loadDataTask.execute(new String[]{storeId});

        LinearLayout layoutImg = this.findViewById(2131231027);
        this.itemLayout = this.findViewById(2131231065);

        String text = application.getStoreDetailJson();
        Log.e("subXqDataEntitiesList", text);

        try
        {
            // Every getString, getInt and getJSONArray below throws JSONException for a missing
            // key, and the catch then skips all remaining view updates. The order of the reads
            // therefore decides which views still get filled.
            JSONObject obj = new JSONObject(text);
            String titleVal = obj.getString("title");
            String numVal = obj.getString("num");
            String priceVal = obj.getString("price");
            String orderprice = obj.getString("orderprice");
            int state = obj.getInt("state");
            // The coordinates are stored as strings in fields, so they outlive onCreate for other
            // code in the activity.
            longitude = obj.getString("longitude");
            latitude = obj.getString("latitude");

            // States 1 to 6 each set a fixed label. Any other value leaves statusText as the
            // layout defined it.
            switch(state)
            {
                case 1:statusText.setText("初审中");break;
                case 2:statusText.setText("实地审查中");break;
                case 3:statusText.setText("装修中");break;
                case 4:statusText.setText("装修完成");break;
                case 5:statusText.setText("运营");break;
                case 6:statusText.setText("已关闭");break;
            }
            numText.setText(numVal);

            String description = obj.getString("description");
            String address = obj.getString("detailAddress");
            String province = obj.getString("region_province");
            String city = obj.getString("region_city");
            String area = obj.getString("region_area");
            String stallsArea = obj.getString("area");
            String notice = obj.getString("notice");
            String floor = obj.getString("floor");

            //获取门面照片
            JSONArray urlArray = obj.getJSONArray("storeFrontImgs");
            final List<String> imgUrlList = new ArrayList<>();

            titleText.setText(titleVal);
            orderPriceText.setText(orderprice);

            descriptionText.setText(description);
            priceText.setText(priceVal);
            // Province, city and area are joined with no separator, so parts A, B and C show as
            // ABC.
            regionText.setText(province+city+area);
            addressText.setText(address);
            noticeText.setText(notice);
            areaText.setText(stallsArea);
            floorText.setText(floor);

            for(int i=0;i<urlArray.length();i++)
            {
                final String imgUrl = urlArray.getString(i);
                imgUrlList.add(imgUrl);

                final ImageView imageView = new ImageView(this);

                // Each photo is 100dp square. The left margin is 10 raw pixels, while the right
                // margin is 5dp converted by dip2px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dip2px(this,100),
                        AppUtils.dip2px(this,100));
                layoutParams.setMargins(10,0,AppUtils.dip2px(this,5),0);

                imageView.setLayoutParams(layoutParams);
                layoutImg.addView(imageView);

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // Glide shows the placeholder drawable until the URL has loaded.
                RequestBuilder<Drawable> builder = Glide.with(this).load(imgUrl);
                RequestOptions options = new RequestOptions().placeholder(2131427357);
                builder.apply(options);

                builder.into(imageView);
                final int count  = i;
                // Every listener gets the same imgUrlList object, which holds all URLs once the
                // loop ends, plus its own index; clicking the third photo passes 2.
                imageView.setOnClickListener(new SubXqImageClickListener(this,count,imgUrlList));
            }

        }catch(JSONException e)
        {}
    }
}
