/*
 * Collects a name, a phone number and two photos, front and back. Each photo comes from the camera
 * (request 101) or from the album (request 102). isFront decides which side a result fills. Every
 * open creates a new timestamped file in the external cache dir, and on success sets that side's
 * path, hides its add image and shows a Glide preview. Camera access first checks or requests
 * three permissions under code 105, and isFront and both files are saved so a result still lands
 * correctly if the activity is recreated.
 */
package com.drarizo.UI;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import com.drarizo.BaseActivity;
import com.drarizo.util.AppUtils;
import com.bumptech.glide.Glide;

import java.io.File;

public class OpenShopStep1Activity extends BaseActivity {
    Context context;
    private ImageView backButton;
    ImageView frontAddImage;
    ImageView backAddImage;
    EditText nameEdit;
    EditText phoneEdit;
    private TextView frontHint;
    private TextView backHint;
    RelativeLayout frontLayout;
    private ImageView frontPhoto;
    private Button frontDeleteButton;
    RelativeLayout backLayout;
    private ImageView backPhoto;
    private Button backDeleteButton;
    private Button nextButton;
    /**
     * Null until a photo for the front is taken or copied in. Unlike frontFile, it is not saved in
     * onSaveInstanceState.
     */
    String frontPath = null;
    private File frontFile;
    String backPath = null;
    private File backFile;
    /**
     * Picks the side that the next camera or album result fills. It survives recreation through
     * the saved state.
     */
    boolean isFront;

    Handler handler = new OpenShopStep1Handler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 101: {
                // The camera writes into the file passed as EXTRA_OUTPUT, so only the result code
                // is checked and data is not read.
                if (resultCode != RESULT_CANCELED) {
                    if (isFront) {
                        // frontFile is the file openCamera just created, or the restored one if
                        // the activity was recreated meanwhile.
                        frontPath = frontFile.getAbsolutePath();
                        frontAddImage.setVisibility(View.GONE);
                        frontLayout.setVisibility(View.VISIBLE);
                        Glide.with(context).load(frontFile).into(frontPhoto);
                        return;
                    }

                    // Reached only when isFront is false, so this fills the back side.
                    backPath = backFile.getAbsolutePath();
                    backAddImage.setVisibility(View.GONE);
                    backLayout.setVisibility(View.VISIBLE);
                    Glide.with(context).load(backFile).into(backPhoto);
                }
                return;
            }
            case 102: {
                if (data != null) {
                    // The album returns a content Uri, and the file path is read from its
                    // MediaStore DATA column.
                    Uri uri = data.getData();
                    if (uri != null) {
                        String[] proj = new String[] { MediaStore.Images.Media.DATA };
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        // No cursor, no row or no path column leaves both photos as they are.
                        if (cursor == null) return;
                        int column = cursor.getColumnIndex(proj[0]);
                        // If moveToFirst fails or the column is missing (index -1), path is null.
                        String path = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
                        // The cursor is closed before the copy, on every path past the null check.
                        cursor.close();
                        if (path == null) return;
                        if (isFront) {
                            // The picked image is copied into the side's new cache file, so the
                            // stored path points at the copy, not the album file. A failed copy
                            // leaves the screen unchanged.
                            if (AppUtils.copyFile(path, frontFile.getAbsolutePath())) {
                                frontPath = frontFile.getAbsolutePath();
                                frontAddImage.setVisibility(View.GONE);
                                frontLayout.setVisibility(View.VISIBLE);
                                Glide.with(context).load(frontFile).into(frontPhoto);
                            }
                        } else {
                            if (AppUtils.copyFile(path, backFile.getAbsolutePath())) {
                                backPath = backFile.getAbsolutePath();
                                backAddImage.setVisibility(View.GONE);
                                backLayout.setVisibility(View.VISIBLE);
                                Glide.with(context).load(backFile).into(backPhoto);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131361846);
        this.initViews();
    }

    /**
     * The camera or album may outlive this activity; which photo it fills, and where, come back
     * in onRestoreInstanceState, before its result arrives.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFront", isFront);
        // File is Serializable, so the object is stored whole; a null field is stored as null.
        outState.putSerializable("frontFile", frontFile);
        outState.putSerializable("backFile", backFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys give false and null, the same as a fresh start.
        isFront = savedInstanceState.getBoolean("isFront");
        frontFile = (File) savedInstanceState.getSerializable("frontFile");
        backFile = (File) savedInstanceState.getSerializable("backFile");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 105, the permission request from takePhotoWithPermission, is handled.
        if (requestCode != 105) {
            return;
        }
        // Starts true only for a non-empty array, and the loop can only clear it.
        boolean hasPermission = grantResults.length > 0;

        // All requested permissions must be granted. An empty result array, an interrupted
        // request, grants none, so the camera stays closed.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                break;
            }
        }
        if (hasPermission) {
            openCamera();
        } else { showMessageDialog("您没有拍照权限"); }
    }

    private void initViews() {
        context = this;
        backButton = findViewById(2131230959);
        nameEdit = findViewById(2131230859);
        phoneEdit = findViewById(2131230869);
        frontHint = findViewById(2131231199);
        backHint = findViewById(2131231198);
        frontAddImage = findViewById(2131230961);
        backAddImage = findViewById(2131230960);
        frontLayout = findViewById(2131231022);
        frontPhoto = findViewById(2131230968);
        frontDeleteButton = findViewById(2131230770);
        backLayout = findViewById(2131231021);
        backPhoto = findViewById(2131230967);
        backDeleteButton = findViewById(2131230768);
        // The R imported in this file is cn.smssdk.gui.R, so btn_next resolves through that class.
        nextButton = findViewById(R.id.btn_next);


        // setFlags replaces every paint flag with underline alone, so antialias has to be switched
        // back on right after.
        frontHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        frontHint.getPaint().setAntiAlias(true);// 抗锯齿
        backHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        backHint.getPaint().setAntiAlias(true);// 抗锯齿
        // Each side has separate listener classes for its add image and its delete button.
        frontAddImage.setOnClickListener(new OpenShopStep1FrontPhotoClickListener(this));
        frontDeleteButton.setOnClickListener(new OpenShopStep1FrontDeleteClickListener(this));
        backAddImage.setOnClickListener(new OpenShopStep1BackPhotoClickListener(this));
        backDeleteButton.setOnClickListener(new OpenShopStep1BackDeleteClickListener(this) );
        nextButton.setOnClickListener(new OpenShopStep1SubmitClickListener(this) );
        backButton.setOnClickListener(new OpenShopStep1BackListener(this) );

    }

    final void openGallery() {
        // Without mounted storage, no cache file is made and the album is not opened.
        if (!AppUtils.isSdCardMounted()) {
            showMessageDialog("未找到存储卡，无法读取相册！");
        } else {
            if (this.isFront) {
                // The target file is created before the picker opens, so case 102 can copy into
                // it. The name is a millisecond timestamp followed by front.jpg or back.jpg, so
                // each pick gets a new file.
                frontFile = new File(getExternalCacheDir(), System.currentTimeMillis() + "front.jpg");
            } else {
                backFile = new File(getExternalCacheDir(), System.currentTimeMillis() + "back.jpg");
            }
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            try {
                // Failing to start the picker, such as when no app handles ACTION_PICK, is caught
                // and reported in a dialog.
                startActivityForResult(intent, 102);
            } catch (Exception e) {
                e.printStackTrace();
                showMessageDialog("不能打开相册");
            }
        }
    }

    final void takePhotoWithPermission() {
        // Below Android 6.0, permissions are granted at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openCamera();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            String[] perms = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // All three permissions are requested together, even if some are already granted. The
            // answer arrives in onRequestPermissionsResult with code 105.
            ActivityCompat.requestPermissions(this, perms, 105);
        }
    }

    private void openCamera() {
        if (!AppUtils.isSdCardMounted()) {
            showMessageDialog("未找到存储卡，无法拍照！");
        } else {
            Uri fileUri;

            if (this.isFront) {
                frontFile = new File(getExternalCacheDir(), System.currentTimeMillis() + "front.jpg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(context, "com.drarizo.kitchen.provider", frontFile);
                }
                else {fileUri = Uri.fromFile(frontFile); }
            } else {
                backFile = new File(getExternalCacheDir(), System.currentTimeMillis() + "back.jpg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(context, "com.drarizo.kitchen.provider", backFile);
                }
                else {fileUri = Uri.fromFile(backFile); }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to fileUri, which is why case 101 reads the file
            // and not the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            try {
                startActivityForResult(intent, 101);
            } catch (Exception e) {
                e.printStackTrace();
                showMessageDialog("不能打开相机");
            }
        }
    }
}
