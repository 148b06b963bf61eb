/*
 * Gathers the third page of shop details: area and floor text, one contract image, and two growing
 * lists of front and interior photos. Before a photo is requested, currentPhotoType must name its
 * target. checkCameraPermission leads to takePhoto and pickFromAlbum opens the album, and each
 * first creates a new cache file for that target. onActivityResult reads the same currentPhotoType
 * to decide whether the result is appended to a photo list, whose adapter is then notified, or
 * shown as the contract. AddStoreTask sends the application's shop draft to the kitchen service
 * off the main thread, hands the returned Message to uiHandler and shows a loading dialog while it
 * runs.
 */
package com.drarizo.UI;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.drarizo.Adapter.PhotoAdapter;
import com.drarizo.BaseActivity;
import com.drarizo.CustomerView.GridViewForScrollView;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.util.AppUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Third step: shop area and floor, one contract photo, and grids of front and interior photos.
 * Camera results return as 101 and album results as 102. currentPhotoType decides which target
 * receives a result.
 */
public class OpenShopStep3Activity extends BaseActivity {
    private ImageView backIcon;
    EditText areaEdit;//店铺面积
    EditText floorEdit;//店铺楼层

    ImageView contractPlaceholder;//合同照片占位图
    RelativeLayout contractLayout;//合同
    private ImageView contractImage;//合同照片

    private Button contractDeleteButton;//删除合同按钮

    private GridViewForScrollView frontPhotoGrid;//店铺门头照
    private PhotoAdapter frontPhotoAdapter;
    private GridViewForScrollView innerPhotoGrid;//店铺内景照
    private PhotoAdapter innerPhotoAdapter;

    private TextView frontHintText;//门头照示例按钮
    private TextView innerHintText;//内景照示例按钮

    private Button submitButton;//提交按钮

    Context activityContext;
    /**
     * Each entry holds one key, path, with the absolute path of a file in the external cache
     * directory. The adapters are built on these same lists, so every add is followed by
     * notifyDataSetChanged.
     */
    List<Map<String,Object>> frontPhotos = new ArrayList<>();
    List<Map<String,Object>> innerPhotos = new ArrayList<>();

    private Dialog loadingDialog;//正在加载对话框

    File contractFile;//合同文件
    /**
     * Stays null until a contract image has been taken or copied, then holds the absolute path of
     * contractFile.
     */
    String contractPath;//合同路径
    /**
     * Replaced with a new file for each front photo request; earlier photos stay listed by their
     * path strings.
     */
    private File frontFile;//店铺门头照
    private File innerFile;//店铺内景照

    /**
     * Starts at PHOTO_TYPE_CONTRACT, so a result that arrives before any type is chosen is treated
     * as the contract.
     */
    int currentPhotoType =  0;
    private final int PHOTO_TYPE_CONTRACT = 0x00;
    private final int PHOTO_TYPE_FRONT = 0x01;
    private final int PHOTO_TYPE_INNER = 0x02;


    AddStoreTask addStoreTask;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_CANCELED counts as success and data is not read. The
        // image is expected in the file that takePhoto passed as EXTRA_OUTPUT.
        if(101 == requestCode){//相机返回
            if(RESULT_CANCELED == resultCode) return ;
            if(PHOTO_TYPE_FRONT == currentPhotoType){//店铺门头照
                Map<String,Object> map = new HashMap<>();
                // frontFile is the file takePhoto created, or the one restored in
                // onRestoreInstanceState.
                map.put("path",frontFile.getAbsolutePath());
                frontPhotos.add(map);
                frontPhotoAdapter.notifyDataSetChanged();
            }else if(PHOTO_TYPE_INNER == currentPhotoType){//店铺内景照
                Map<String,Object> map = new HashMap<>();
                map.put("path",innerFile.getAbsolutePath());
                innerPhotos.add(map);
                innerPhotoAdapter.notifyDataSetChanged();
            }else{//合同
                // Swaps the placeholder for the preview layout; a second contract replaces the
                // first in the same view.
                contractPlaceholder.setVisibility(View.GONE);
                contractLayout.setVisibility(View.VISIBLE);
                contractPath = contractFile.getAbsolutePath();
                Glide.with(activityContext).load(contractFile).into(contractImage);
            }
        }else if(102 == requestCode){//相册返回
            if(null == data) return ;
            Uri imageUri = data.getData();
            if(null == imageUri) return;
            // The picked Uri is turned into a file path through the MediaStore DATA column.
            final String[] filePathColumns = {MediaStore.Images.Media.DATA};
            final Cursor c = getContentResolver().query(imageUri, filePathColumns, null, null, null);
            // No cursor, no row or no path column adds no photo.
            if(null == c) return;
            final int columnIndex = c.getColumnIndex(filePathColumns[0]);
            final String imagePath = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
            // The cursor is closed before the null check, so it is released even when no path was
            // found.
            c.close();
            if(null == imagePath) return;
            //需要复制文件
            if(PHOTO_TYPE_FRONT == currentPhotoType){//店铺门头照
                // The picked image is copied into the cache file made in pickFromAlbum, and only
                // that copy is listed. If copyFile returns false, the list stays as it was and no
                // message is shown.
                if(AppUtils.copyFile(imagePath,frontFile.getAbsolutePath())) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("path",frontFile.getAbsolutePath());
                    frontPhotos.add(map);
                    frontPhotoAdapter.notifyDataSetChanged();
                }
            }else if(PHOTO_TYPE_INNER == currentPhotoType){//店铺内景照
                if(AppUtils.copyFile(imagePath,innerFile.getAbsolutePath())) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("path",innerFile.getAbsolutePath());
                    innerPhotos.add(map);
                    innerPhotoAdapter.notifyDataSetChanged();
                }
            }else{//合同
                //复制文件
                if(AppUtils.copyFile(imagePath,contractFile.getAbsolutePath())) {
                    // Reached only when the copy succeeded, so a failed copy keeps any earlier
                    // contract on screen.
                    contractPlaceholder.setVisibility(View.GONE);
                    contractLayout.setVisibility(View.VISIBLE);
                    contractPath = contractFile.getAbsolutePath();
                    Glide.with(activityContext).load(contractFile).into(contractImage);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_shop_step3_layout);

        initViews();
    }

    /**
     * The camera or album may outlive this activity; which photo it fills, and where, come back
     * in onRestoreInstanceState, before its result arrives.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPhotoType", currentPhotoType);
        outState.putSerializable("frontFile", frontFile);
        outState.putSerializable("innerFile", innerFile);
        outState.putSerializable("contractFile", contractFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, which selects the contract. A file that was
        // never created comes back as null.
        currentPhotoType = savedInstanceState.getInt("currentPhotoType");
        frontFile = (File) savedInstanceState.getSerializable("frontFile");
        innerFile = (File) savedInstanceState.getSerializable("innerFile");
        contractFile = (File) savedInstanceState.getSerializable("contractFile");
    }

    private void initViews(){
        activityContext = this;
        backIcon = findViewById(R.id.back_icon);
        areaEdit = findViewById(R.id.shop_name_edit);
        floorEdit = findViewById(R.id.shop_phone_edit);

        contractPlaceholder = findViewById(R.id.contract_placeholer);
        contractLayout = findViewById(R.id.contract_layout);
        contractImage = findViewById(R.id.contract_image);
        contractDeleteButton = findViewById(R.id.submit_btn);

        frontPhotoGrid = findViewById(R.id.front_grid_view);
        innerPhotoGrid = findViewById(R.id.inner_grid_view);
        frontHintText = findViewById(R.id.front_hint_text);
        innerHintText = findViewById(R.id.inner_hint_text);

        submitButton = findViewById(R.id.btn_submit);

        areaEdit.addTextChangedListener(new ShopAreaTextWatcher(this));
        floorEdit.addTextChangedListener(new ShopFloorTextWatcher(this));

        // Paint.setFlags replaces every flag with underline alone, so anti-aliasing has to be
        // switched back on after it.
        frontHintText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        frontHintText.getPaint().setAntiAlias(true);

        innerHintText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        innerHintText.getPaint().setAntiAlias(true);

        innerHintText.setOnClickListener(new ShiliOneClickListener(this));//示例一
        frontHintText.setOnClickListener(new ShiliTwoClickListener(this));//示例二
        backIcon.setOnClickListener(new OpenShopStep3CloseListener(this));
        contractPlaceholder.setOnClickListener(new OpenShopStep3ContractClickListener(this));
        contractDeleteButton.setOnClickListener(new OpenShopStep3ContractDeleteListener(this));

        // Columns fit whole 105dp cells across the screen width. For example, a 1080 px screen at
        // density 3 gives 1080 / 315 = 3 columns, and integer division drops the remainder.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int columnWidth = AppUtils.dip2px(activityContext,105);
        int columnCount = screenWidth/columnWidth;
        //门头照列表
        frontPhotoGrid.setNumColumns(columnCount);//按屏幕宽度计算列数
        //内景照列表
        innerPhotoGrid.setNumColumns(columnCount);

        // Both adapters are given the lists declared above; onActivityResult appends to those
        // lists and then notifies the matching adapter.
        frontPhotoAdapter = new PhotoAdapter(frontPhotos,activityContext);
        frontPhotoGrid.setAdapter(frontPhotoAdapter);

        innerPhotoAdapter = new PhotoAdapter(innerPhotos,activityContext);
        innerPhotoGrid.setAdapter(innerPhotoAdapter);

        frontPhotoGrid.setOnItemClickListener(new OpenShopStep3FrontPhotoClickListener(this));
        innerPhotoGrid.setOnItemClickListener(new OpenShopStep3InnerPhotoClickListener(this));
        submitButton.setOnClickListener(new SubmitShopListener(this));
    }


    /**
     * 后台请求数据，结果发送给uiHandler
     */
    public class AddStoreTask extends AsyncTask{

        /**
         * Runs on a worker thread. When the kitchen service exists, its addStore result goes to
         * uiHandler; otherwise no Message is sent and the task just ends.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            if(null != application.getKitchenService()) {
                Message msg = application.getKitchenService().addStore(application.getShopDraft());
                uiHandler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // onCancelled and onPostExecute both dismiss and drop the dialog, and clearing the
            // field lets the next onPreExecute build a fresh one.
            super.onCancelled();
            if(null != loadingDialog) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if(null != loadingDialog) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is visible for the
            // whole request.
            super.onPreExecute();
            loadingDialog = DialogFactory.createLoadingDialog(activityContext);
            loadingDialog .show();
        }
    }


    /**
     * Handles the Message that AddStoreTask sends from its worker thread.
     */
    Handler uiHandler = new OpenShopStep3Handler(this);


    /**
     * 从相册上传图片
     */
    final void pickFromAlbum(){
        // Without mounted external storage, no file is created, no picker opens and only a message
        // is shown.
        if(!AppUtils.isSdCardMounted()) {
            showMessageDialog("未找到存储卡，无法读取相册！");
        }else{
            if(PHOTO_TYPE_FRONT == currentPhotoType){//店铺门头照
                // The file is only named here and gets its content when onActivityResult copies
                // the picked image into it. The millisecond prefix keeps a new file from replacing
                // an earlier photo.
                frontFile = new File(getExternalCacheDir(),System.currentTimeMillis()+"front.jpg");
            }else if(PHOTO_TYPE_INNER == currentPhotoType){//店铺内景照
                innerFile = new File(getExternalCacheDir(),System.currentTimeMillis()+"inner.jpg");
            }else{//合同
                contractFile = new File(getExternalCacheDir(),System.currentTimeMillis()+"contract.jpg");
            }
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            try {
                // Starting the picker can throw, for example when no app handles ACTION_PICK, and
                // the message dialog is shown instead of a crash.
                startActivityForResult(photoPickerIntent,102);
            }catch (Exception e){
                e.printStackTrace();
                showMessageDialog("不能打开相册");
            }
        }
    }

    /**
     * 拍照
     */
    private void takePhoto(){
        if(!AppUtils.isSdCardMounted()) {
            showMessageDialog("未找到存储卡，无法拍照！");
        }else{
            Uri photoUri;
            if(PHOTO_TYPE_FRONT == currentPhotoType){//店铺门头照
                frontFile = new File(getExternalCacheDir(),System.currentTimeMillis()+"front.jpg");
                // From API 24, a file Uri handed to another app throws FileUriExposedException, so
                // a content Uri from FileProvider is used. The authority must match the provider
                // declared for the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(activityContext, "com.drarizo.kitchen.provider", frontFile);
                } else {
                    photoUri = Uri.fromFile(frontFile);
                }
            }else if(PHOTO_TYPE_INNER == currentPhotoType){//店铺内景照
                innerFile = new File(getExternalCacheDir(),System.currentTimeMillis()+"inner.jpg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(activityContext, "com.drarizo.kitchen.provider", innerFile);
                } else {
                    photoUri = Uri.fromFile(innerFile);
                }
            }else{//合同
                contractFile = new File(getExternalCacheDir(),System.currentTimeMillis()+"contract.jpg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(activityContext, "com.drarizo.kitchen.provider", contractFile);
                } else {
                    photoUri = Uri.fromFile(contractFile);
                }
            }
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to this Uri, which is why onActivityResult reads
            // the file instead of the returned Intent.
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            try {
                startActivityForResult(takePhotoIntent, 101);
            } catch (Exception e) {
                e.printStackTrace();
                showMessageDialog("不能打开相机");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 105 is the code used in checkCameraPermission. takePhoto runs only if every entry in
        // grantResults is granted. An empty array, an interrupted request, grants none.
        if (requestCode == 105) {
            boolean permissionFlag = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    permissionFlag = false;
                    break;
                }
            }
            if (permissionFlag) {
                // takePhoto uses whatever currentPhotoType was set before the permission request.
                takePhoto();
            }else{
                showMessageDialog("您没有拍照权限");
            }
        }
    }

    /**
     * 检查照相权限
     */
    final void checkCameraPermission(){
        // Below API 23 permissions are granted at install, so the camera opens at once.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            takePhoto();
        }else{
            // All three permissions must already be held. If any is missing, all three are
            // requested with code 105 and onRequestPermissionsResult continues from there.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED&&
                    ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED&&
                    ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
            }
        }
    }
}
