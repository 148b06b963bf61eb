/*
 * Binds StoreInfo entries as shop rows. Each row shows the first image, the title, the joined
 * address, the hourly price, num, a label for the state and a distance from the user's location.
 * The user's coordinates are read from KitchenApplication on every bind, so rows rebound after a
 * location change show the new distance. The row click listener is attached once per holder when
 * it is created, and setItems swaps the list.
 */
package com.drarizo.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.KitchenApplication;
import com.drarizo.R;
import com.drarizo.model.StoreInfo;
import com.drarizo.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Needs the KitchenApplication for the user's coordinates; the context is used only for Glide.
 */
public class AdapterShop extends RecyclerView.Adapter<AdapterShop.ShopViewHolder>{
    private KitchenApplication app;
    private Context context;
    Handler handler;
    List<StoreInfo> items;
    public AdapterShop(Context context, Handler handler, List<StoreInfo> items,KitchenApplication app){
        this.context = context;
        this.handler = handler;
        this.items = items;
        this.app = app;
    }
    @Override
    public int getItemCount() {
        if(items!=null){
            return items.size();
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ShopViewHolder holder, int position) {
        if(items!=null){
            final StoreInfo item = items.get(position);
            // Stays empty when the store has no images; otherwise the first entry of getAllImages
            // is loaded.
            String url = "";
            if(item.getAllImages()!=null&& item.getAllImages().size()>0){
                List<String> images = item.getAllImages();
                url = images.get(0);
            }
            RequestBuilder<Drawable> request = Glide.with(context).load(url);
            request.apply(new RequestOptions().placeholder(2131427357));
            request.into(holder.cover);
            holder.name.setText(item.title);
            // Region and detail address are joined with no separator between them.
            holder.addressText.setText(item.regionProvince + item.regionCity+item.regionArea + item.detailAddress);
            holder.price.setText(AppUtils.formatNumber(item.price)+"元/小时");
            // num is printed as a plain integer string.
            holder.sales.setText(String.valueOf(item.num));
            int state = item.state;
            // States 1 to 6 each have a label. Any other value clears the status text.
            holder.status.setText("");
            if(1==state){
                holder.status.setText("初审中");
            }else if(2==state){
                holder.status.setText("实地审查中");
            }else if(3==state){
                holder.status.setText("装修中");
            }else if(4==state){
                holder.status.setText("装修完成");
            }else if(5==state){
                holder.status.setText("运营中");
            }else if(6==state){
                holder.status.setText("已关闭");
            }
            // planar approximation of the distance between the user and the shop, in metres
            double lng1 = app.getLongitude();
            double lat1 = app.getLatitude();
            double lng2 = item.longitude;
            double lat2 = item.latitude;
            Double r = 6370996.81;
            // x is the east-west offset in metres, scaled by the cosine of the mean latitude, and
            // y is the north-south offset. At latitude 30 with longitudes 0.01 apart, x is
            // π·0.01·6370996.81·0.866/180, about 963, y is 0, and hypot gives about 963 metres.
            Double x = Math.PI * (lng1 - lng2) * r * Math.cos(Math.PI * (lat1 + lat2) / 2/ 180) / 180;
            Double y = Math.PI * (lat1 - lat2) * r / 180;
            Double result = Math.hypot(x,y);
            // The raw double is printed with no rounding and no unit, so about 963 metres appears
            // with all its decimal digits.
            holder.distance.setText(result+"");
        }
    }

    @NonNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131361918, viewGroup, false);
        ShopViewHolder holder = new ShopViewHolder(view);
        // The listener is attached once and receives the holder rather than a bound position.
        holder.itemView.setOnClickListener(new ShopItemClickListener(this, holder));
        return holder;
    }

    /**
     * Swaps the reference only; a notify call is needed for the rows to refresh.
     */
    public void setItems(List<StoreInfo> items) {
        this.items = items;
    }


    static class ShopViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView cover;
        TextView name;
        TextView addressText;
        TextView price;
        TextView sales;
        TextView status;
        TextView distance;

        public ShopViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            cover = itemView.findViewById(R.id.cover);
            // View ids differ from the field names: name is the subtitle view and addressText is
            // the tags view.
            name = itemView.findViewById(R.id.subtitle);
            addressText = itemView.findViewById(R.id.tags);
            price = itemView.findViewById(R.id.price);
            sales = itemView.findViewById(R.id.sales);
            status = itemView.findViewById(R.id.status_text);
            distance = itemView.findViewById(R.id.distance);
        }
    }
}
