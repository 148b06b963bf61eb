/*
 * Lets a cleaner record which kitchenware items were used on an order, attach photos, and submit
 * both. Photos come from the camera (request 101, reached through a permission request with code
 * 105 when needed) or from the album (request 102). Either way the image ends up in a fresh file
 * in the external cache dir held by photoFile, which survives activity recreation through the
 * saved-state bundle. Each result adds one map to photoList, which the photo grid shows.
 * SubmitCleanTask totals the store items from the application, serializes the counted ones to
 * JSON, sends them with the intent's orderSn and photoList through finishClean, and posts the
 * returned Message to handler.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.drarizo.Adapter.AdapterKitchenware;
import com.drarizo.Adapter.PhotoAdapter;
import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.model.CountedItem;
import com.drarizo.model.OrderItem;
import com.drarizo.util.AppUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupervisorCleanActivity extends BaseActivity {

    /**
     * Set to this in initViews. Used wherever a Context is needed: adapters, FileProvider, the
     * layout manager and the loading dialog.
     */
    Context context;

    private Button submitButton;

    private RecyclerView goodsRecyclerView;

    private AdapterKitchenware kitchenwareAdapter;

    /**
     * Recomputed from scratch on every submit as the sum of price times (localPosition +
     * localCount) over all store items.
     */
    private double totalPrice;

    /**
     * Created fresh in each SubmitCleanTask's onPreExecute and set back to null once dismissed, so
     * each submit shows its own dialog.
     */
    private Dialog loadingDialog;
    SubmitCleanTask submitTask;

    private GridView photoGrid;
    private PhotoAdapter photoAdapter;
    /**
     * Each entry holds one key, "path", with the absolute path of a file in the external cache
     * dir. The list is passed as it stands to finishClean.
     */
    private List<Map<String, Object>> photoList = new ArrayList<>();

    private ImageView backButton;

    /**
     * Passed to the kitchenware adapter, and it also receives the Message returned by finishClean,
     * so both flows reach the same handler.
     */
    Handler handler = new SupervisorCleanHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request codes match the ones used in takePhoto (101) and pickImage (102). photoFile
        // must already point at the target file before either result arrives.
        switch (requestCode) {
            case 101:
                // Any result other than RESULT_CANCELED counts as a photo. The camera wrote
                // straight to photoFile through EXTRA_OUTPUT, so data is not read here.
                if (resultCode != RESULT_CANCELED) {
                    Map<String, Object> newImgMap = new HashMap<>();
                    newImgMap.put("path", photoFile.getAbsolutePath());
                    photoList.add(newImgMap);
                    photoAdapter.notifyDataSetChanged();
                }

                break;
            case 102:
                if (data != null) {
                    Uri uri = data.getData();
                    // Only the DATA column is asked for; it holds a file-system path for the
                    // picked image, which copyFile needs.
                    String[] pros = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, pros, null, null, null);
                    // No cursor, no row or no path column adds no photo.
                    if (cursor == null) break;
                    int i = cursor.getColumnIndex(pros[0]);
                    String path = cursor.moveToFirst() && i >= 0 ? cursor.getString(i) : null;
                    cursor.close();
                    if (path == null) break;

                    // The picked image is copied into photoFile, so photoList only ever names
                    // files in the external cache dir. If the copy fails, nothing is added.
                    boolean copyResult = AppUtils.copyFile(path, photoFile.getAbsolutePath());

                    if (copyResult) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("path", photoFile.getAbsolutePath());
                        photoList.add(map);
                        photoAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361867);

        initViews();
    }

    /**
     * The camera or album may outlive this activity; the file it fills comes back in
     * onRestoreInstanceState, before its result arrives.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the pending target path can be stored directly in the bundle.
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoFile = (File) savedInstanceState.getSerializable("photoFile");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 105:
                // All three permissions asked for by requestCameraPermission must be granted
                // before the camera opens; an interrupted request (empty results) grants none.
                boolean permissionGranted = grantResults.length > 0;
                // Any single denial is enough to fail. With results {GRANTED, DENIED, GRANTED},
                // the loop stops at the second entry and the denial message is shown.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                        break;
                    }
                }

                if (permissionGranted) {
                    takePhoto();
                } else {
                    showMessageDialog("您没有拍照权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * init views
     */
    private void initViews() {
        context = this;

        backButton = findViewById(2131230959);
        goodsRecyclerView = findViewById(2131231112);
        submitButton = findViewById(2131230773);
        photoGrid = findViewById(2131230941);

        backButton.setOnClickListener(new SupervisorCleanFinishListener(this));

        submitButton.setOnClickListener(new SupervisorCleanSubmitClickListener(this));

        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kitchenwareAdapter = new AdapterKitchenware(context, handler, application.getStoreItems());
        goodsRecyclerView.setAdapter(kitchenwareAdapter);

        // 显示照片的Grid
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int itemWidth = AppUtils.dip2px(context, 105);
        int count = screenWidth / itemWidth;
        photoGrid.setNumColumns(count);

        photoAdapter = new PhotoAdapter(photoList, context);
        photoGrid.setAdapter(photoAdapter);

        photoGrid.setOnItemClickListener(new SupervisorCleanItemClickListener(this));
    }

    private File photoFile;

    /**
     * 打开相册
     */
    final void pickImage() {
        if (!AppUtils.isSdCardMounted()) {
            showMessageDialog("未找到存储卡，无法读取相册！");
            return;
        }
        // The current time in milliseconds prefixes the name, so each pick gets its own file and
        // earlier photos in photoList are not overwritten.
        photoFile = new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()) + "img.jpg");

        Intent picIntent = new Intent(Intent.ACTION_PICK);
        picIntent.setType("image/*");

        try {
            startActivityForResult(picIntent, 102);
        } catch (Exception e) {
            e.printStackTrace();
            showMessageDialog("不能打开相册");
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        if (!AppUtils.isSdCardMounted()) {
            showMessageDialog("未找到存储卡，无法拍照！");
            return;
        }

        photoFile = new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()) + "img.jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(context, "com.drarizo.kitchen.provider", photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        try {
            startActivityForResult(takePictureIntent, 101);
        } catch (Exception e) {
            e.printStackTrace();
            showMessageDialog("不能打开相机");
        }
    }

    /**
     * 申请拍照的权限
     */
    final void requestCameraPermission() {
        // Below Android M, permissions are granted at install time, so the camera opens at once.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            takePhoto();
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                // Asks for all three permissions together. The answer comes back in
                // onRequestPermissionsResult under code 105.
                ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 105);
            }
        }
    }

    /**
     * Inner, not static, so it reads and writes the activity's fields (totalPrice, photoList,
     * loadingDialog, handler) directly. doInBackground runs on a worker thread; the other
     * callbacks run on the UI thread.
     */
    public class SubmitCleanTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // With no kitchen service, nothing is sent and handler gets no message. onPostExecute
            // still dismisses the dialog.
            if (application.getKitchenService() != null) {
                List<CountedItem> counts = new ArrayList<>();
                // Reset before summing because the field outlives the task. With price 12.5,
                // localCount 2 and localPosition 1, the item adds 37.5.
                totalPrice = 0;
                for (OrderItem item : application.getStoreItems()) {
                    totalPrice += item.price * (item.localPosition + item.localCount);
                    // Items with both counts at zero add nothing to the total and are left out of
                    // the JSON. An item with localPosition 0 and localCount 3 is kept, with num 3.
                    if (item.localPosition > 0 || item.localCount > 0) {
                        CountedItem countedItem = new CountedItem();
                        countedItem.name = item.itemName;
                        countedItem.type = item.localType;
                        countedItem.num = (item.localCount + item.localPosition);

                        counts.add(countedItem);
                    }
                }
                Gson gson = new Gson();
                // Serializes the list as a JSON array of objects with name, type and num fields,
                // built from itemName, localType and the summed counts.
                String countJson = gson.toJson(counts);
                Log.e("sss", countJson);

                Intent intent = getIntent();
                // The order number is read from the intent that started this activity. It is null
                // if the extra is absent.
                String orderSn = intent.getStringExtra("orderSn");
                Message msg = application.getKitchenService().finishClean(orderSn, "", countJson, photoList);
                // Sending from the worker thread is allowed; handler delivers the message on the
                // looper it was bound to.
                handler.sendMessage(msg);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Exactly one of onPostExecute and onCancelled runs per task, and both share this
            // null-safe dismissal.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground, so the dialog is visible for the whole
            // network call.
            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }
    }
}
