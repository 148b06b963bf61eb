/*
 * Binds a list of StoreInfo entries to store rows. Each row shows an image, title, joined address,
 * hourly price, user count and distance from the device. The device location is read from
 * KitchenApplication on every bind, so a rebound row shows the distance from the latest location.
 * Clicks are wired once per holder in onCreateViewHolder through KitchenInfoClick. setItems swaps
 * the list without notifying RecyclerView.
 */
package com.drarizo.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.KitchenApplication;
import com.drarizo.UI.KitchenListActivity;
import com.drarizo.model.StoreInfo;
import com.drarizo.util.AppUtils;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterKitchen extends RecyclerView.Adapter<AdapterKitchen.KitchenViewHolder> {

    /**
     * May be null, in which case the list shows no rows.
     */
    List<StoreInfo> items;

    private Context context;
    KitchenListActivity activity;
    KitchenApplication app;

    public AdapterKitchen(KitchenListActivity activity, List<StoreInfo> items)
    {
        this.activity = activity;
        // Base context of the activity, used for Glide image loads.
        this.context = activity.getBaseContext();
        this.items = items;
        // Cast to KitchenApplication so onBindViewHolder can read the current location.
        this.app = (KitchenApplication)activity.getApplication();
    }

    static class KitchenViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView imageView;
        TextView nameView;
        TextView addressView;
        TextView distanceView;
        TextView priceView;
        TextView countView;

        public KitchenViewHolder(View view)
        {
            super(view);
            itemView = view;

            imageView = itemView.findViewById(2131230970);
            nameView = itemView.findViewById(2131231238);
            addressView = itemView.findViewById(2131231220);

            distanceView = itemView.findViewById(2131231223);
            priceView = itemView.findViewById(2131231269);
            countView = itemView.findViewById(2131231243);
        }
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull KitchenViewHolder holder, int position) {
        // 修改UI
        if (this.items != null) {
            StoreInfo store = this.items.get(position);

            // 图片
            String imageUrl = "";
            // Image choice: the first front image, else the first inner image, else an empty
            // string.
            if(null != store.frontImages && store.frontImages.size() > 0) {
                imageUrl = store.frontImages.get(0);
            }
            else if(null != store.innerImages && store.innerImages.size() > 0) {
                imageUrl = store.innerImages.get(0);
            }

            RequestBuilder<Drawable> builder = Glide.with(this.context).load(imageUrl);

            // The placeholder drawable is shown in the ImageView while the image loads.
            RequestOptions options = new RequestOptions();
            options = options.placeholder(2131427357);
            builder.apply(options);

            builder.into(holder.imageView);

            // 商户 标题
            holder.nameView.setText(store.title);

            // 地址
            holder.addressView.setText(store.regionProvince + store.regionCity + store.regionArea + store.detailAddress);

            // 价格
            holder.priceView.setText(AppUtils.formatNumber(store.price) + "元/小时");

            // 使用人数
            holder.countView.setText(String.valueOf(store.num));

            // 距离
            LatLng loc1 = new LatLng(app.getLocation().getLatitude(), app.getLocation().getLongitude());
            // Distance runs from the application's current location to the store's coordinates,
            // and AppUtils.getDistanceText turns the pair into display text.
            LatLng loc2 = new LatLng(store.latitude, store.longitude);

            holder.distanceView.setText(AppUtils.getDistanceText(loc1, loc2));
        }
    }

    @Override
    @NonNull
    public KitchenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(2131361910, parent, false);

        KitchenViewHolder holder = new KitchenViewHolder(view);
        // The listener is created once per holder and given the holder itself rather than a
        // position, so it is not replaced when the holder is rebound.
        holder.itemView.setOnClickListener(new KitchenInfoClick(this, holder));

        return holder;
    }

    /**
     * Replaces the list reference only; the caller has to call a RecyclerView notify method for
     * the rows to redraw.
     */
    public void setItems(List<StoreInfo> items)
    {
        this.items = items;
    }

}
