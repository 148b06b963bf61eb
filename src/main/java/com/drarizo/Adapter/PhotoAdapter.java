/*
 * Shows chosen photos, each a map whose "path" entry names an image file, followed by one
 * add-photo cell while there is room. getView loads each file with Glide and attaches a
 * PhotoDeleteClick to its delete button. Cells past the list show the add icon instead.
 */
package com.drarizo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.drarizo.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;
import java.util.Map;

public class PhotoAdapter extends BaseAdapter {
    /**
     * Limits the cell count: below 9 photos one add cell follows them, from 9 photos on only the
     * photos appear.
     */
    private int maxCount = 10;
    private LayoutInflater inflater;
    private Context context;
    List<Map<String,Object>> items;

    public PhotoAdapter(List<Map<String,Object>> items, Context context){
        this.items=items;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example: 3 photos give 4 cells with the add cell last, 9 photos give 9 cells, and a null
        // list gives just the add cell.
        int count=1;
        if(items!=null){count=count+items.size();}

        if(count>=maxCount){count=items.size();}
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoHolder holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.select_photo_item,parent,false);
            holder=new PhotoHolder(convertView);
            convertView.setTag(holder);
        }else{holder=(PhotoHolder)convertView.getTag();}

        // The add cell hides the delete button, because a recycled view may still show one from an
        // earlier photo.
        if(items==null||position>=items.size()){
            Glide.with(context).load(Integer.valueOf(R.mipmap.ic_add_photo)).into(holder.image);
            holder.button.setVisibility(View.GONE);
        }else {
            File file=new File(items.get(position).get("path").toString());
            Glide.with(context).load(file).into(holder.image);
            holder.button.setVisibility(View.VISIBLE);
            // The listener is rebound on every getView so its captured position and file match the
            // row shown.
            holder.button.setOnClickListener(new PhotoDeleteClick(this,file,position));
        }
        return convertView;
    }

    /**
     * Kept in each cell's tag so recycled cells reuse the looked-up views.
     */
    public class PhotoHolder{
        public final ImageView image;
        public final Button button;
        public final View root;

        public PhotoHolder(View itemView){
            image=itemView.findViewById(R.id.select_photo_image);
            button=itemView.findViewById(R.id.select_photo_delete);
            root=itemView;
        }

    }
}
