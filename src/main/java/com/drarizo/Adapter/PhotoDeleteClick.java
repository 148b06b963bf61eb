/*
 * Removes one photo. It deletes the file from storage if it still exists, drops the entry at the
 * bound position from the adapter's list, and redraws the list.
 */
package com.drarizo.Adapter;

import android.view.View;

import java.io.File;

//图片删除
class PhotoDeleteClick implements View.OnClickListener{
    final PhotoAdapter adapter;
    final File file;
    final int position;

    PhotoDeleteClick(PhotoAdapter a,File f,int p){
        adapter=a;
        file=f;
        position=p;
    }

    @Override
    public void onClick(View v) {
        if(file.exists()){file.delete();}//删除文件
        adapter.items.remove(position);//删除视图
        adapter.notifyDataSetChanged();//刷新
    }
}
