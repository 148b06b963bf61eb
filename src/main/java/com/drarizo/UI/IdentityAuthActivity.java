/*
 * Identity verification screen: the user enters a name and an ID number and supplies a front and a
 * back ID photo, each taken with the camera or picked from the album. isFrontSide decides which
 * side a capture fills. pickPhoto and takePhoto create a fresh cache file for that side before
 * starting the other app, and onActivityResult then records the path, swaps the placeholder for
 * the preview and loads the file with Glide. Camera captures go through takePhotoWithPermission,
 * which may first pass through the permission request. SubmitAuthTask uploads the text and both
 * files on a worker thread and hands the service's Message to IdentityAuthMessageHandler.
 */
package com.drarizo.UI;

import android.Manifest;
import android.app.Activity;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.kitchen.R;
import com.drarizo.util.AppUtils;
import com.bumptech.glide.Glide;

import java.io.File;

public class IdentityAuthActivity extends BaseActivity
{

    //返回按钮
    private ImageView backButton;
    //姓名
    EditText nameInput;
    //身份证号码
    EditText idNumberInput;
    //上传身份证正面占位符
    LinearLayout frontPlaceholder;
    //身份证正面预览
    RelativeLayout frontPreview;
    //身份证正面图片预览
    private ImageView frontImage;
    private Button frontButton;
    //上传身份证背面占位符
    LinearLayout backPlaceholder;
    //身份证背面预览
    RelativeLayout backPreview;
    //身份证背面图片预览
    private ImageView backImage;
    private Button backPicButton;

    private Button submitButton;
    //当前处理的是否为身份证正面
    boolean isFrontSide;
    //正面图片地址
    String frontPath = null;
    //背面图片地址
    String backPath = null;

    //上下文
    Context context;
    //等待动画
    private Dialog loadingDialog;
    //身份验证任务
    SubmitAuthTask submitTask;

    /**
     * Target in the external cache dir, named from the current time in milliseconds plus a side
     * suffix, for example 12345front.jpg. This file, not frontPath, is what SubmitAuthTask
     * uploads.
     */
    private File frontFile;
    private File backFile;

    /**
     * Created with the activity, so it is bound to the creating thread's looper, and
     * SubmitAuthTask can post results to it from the worker thread.
     */
    Handler handler = new IdentityAuthMessageHandler(this);
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the camera request from takePhoto and 102 the album pick from pickPhoto. Any
        // other code is ignored here.
        switch (requestCode)
        {
            case 101:
                // Any result other than cancel counts as success. The camera has already written
                // to the URI given as EXTRA_OUTPUT, so the intent data is not read.
                if (resultCode != Activity.RESULT_CANCELED)
                {
                    if (isFrontSide)
                    {
                        frontPath = frontFile.getAbsolutePath();
                        frontPlaceholder.setVisibility(View.GONE);
                        frontPreview.setVisibility(View.VISIBLE);
                        Glide.with(context).load(frontFile).into(frontImage);
                    }
                    else
                    {
                        backPath = backFile.getAbsolutePath();
                        backPlaceholder.setVisibility(View.GONE);
                        backPreview.setVisibility(View.VISIBLE);
                        Glide.with(context).load(backFile).into(backImage);
                    }
                }

                break;
            case 102:
                // The picked image arrives as a content URI. Its DATA column gives a file path,
                // which is copied into the side's cache file, so both sources leave the photo in
                // the same place.
                if (data != null)
                {
                    //获取图片路径
                    Uri uri = data.getData();
                    if (uri != null)
                    {
                        String[] proj = {MediaStore.Images.Media.DATA};

                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        // No cursor, no row or no path column leaves both photos as they are.
                        if (cursor == null) break;
                        int column = cursor.getColumnIndex(proj[0]);

                        // 最后根据索引值获取图片路径
                        String thumbPath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;

                        // Closed once the path has been read into a String, before the copy
                        // starts.
                        cursor.close();
                        if (thumbPath == null) break;

                        if (isFrontSide)
                        {
                            // A failed copy leaves this side's path, placeholder and preview
                            // unchanged.
                            if (AppUtils.copyFile(thumbPath, frontFile.getAbsolutePath()))
                            {
                                frontPath = frontFile.getAbsolutePath();
                                frontPlaceholder.setVisibility(View.GONE);
                                frontPreview.setVisibility(View.VISIBLE);
                                Glide.with(context).load(frontFile).into(frontImage);
                            }
                        }
                        else
                        {
                            if (AppUtils.copyFile(thumbPath, backFile.getAbsolutePath()))
                            {
                                backPath = backFile.getAbsolutePath();
                                backPlaceholder.setVisibility(View.GONE);
                                backPreview.setVisibility(View.VISIBLE);
                                Glide.with(context).load(backFile).into(backImage);
                            }
                        }
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_auth);
        initViews();
    }

    /**
     * The camera or album may outlive this activity; which photo it fills, and where, come back
     * in onRestoreInstanceState, before its result arrives.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // File is Serializable, so both target files can be stored directly in the bundle.
        outState.putBoolean("isFrontSide", isFrontSide);
        outState.putSerializable("frontFile", frontFile);
        outState.putSerializable("backFile", backFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the views already exist. frontPath and backPath are not saved
        // and start as null again in a recreated activity.
        isFrontSide = savedInstanceState.getBoolean("isFrontSide");
        frontFile = (File) savedInstanceState.getSerializable("frontFile");
        backFile = (File) savedInstanceState.getSerializable("backFile");
    }

    /**
     * Request 105 comes from takePhotoWithPermission. All three permissions must be granted,
     * otherwise a message is shown and no photo is taken. An empty grantResults, an interrupted
     * request, grants none.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            case 105:
                boolean permitted = grantResults.length > 0;
                for (int result : grantResults)
                {
                    if (result != PackageManager.PERMISSION_GRANTED)
                    {
                        permitted = false;
                        break;
                    }
                }

                if (permitted)
                {
                    takePhoto();
                }
                else
                {
                    showMessageDialog("您没有拍照权限");
                }

                break;

            default:
                break;
        }
    }


    /**
     * Looks up every view and attaches one listener per control. Each listener gets this activity
     * so it can reach the package-private fields and methods.
     */
    private void initViews()
    {
        context = this;
        backButton = findViewById(R.id.btn_back);
        nameInput = findViewById(R.id.et_ressult);
        idNumberInput = findViewById(R.id.et_psw);
        frontPlaceholder = findViewById(R.id.ll_front_placeholder);
        frontPreview = findViewById(R.id.rl_front_preview);      
        frontImage = findViewById(R.id.iv_identity_1);
        frontButton = findViewById(R.id.btn_front_old);
        backPlaceholder = findViewById(R.id.ll_back_placeholder);
        backPreview = findViewById(R.id.rl_back_preview);
        backImage = findViewById(R.id.iv_identity_2);
        backPicButton = findViewById(R.id.btn_reverse);
        submitButton = findViewById(R.id.btn_upload);

        backButton.setOnClickListener(new IdentityAuthCloseListener(this));
        frontPlaceholder.setOnClickListener(new IdentityAuthFrontPhotoListener(this));
        frontButton.setOnClickListener(new IdentityAuthFrontResetListener(this));
        backPlaceholder.setOnClickListener(new IdentityAuthBackPhotoListener(this));
        backPicButton.setOnClickListener(new IdentityAuthBackResetListener(this));
        submitButton.setOnClickListener(new IdentityAuthSubmitListener(this));
    }


    /**
     * 从相册中选择照片
     */
    final void pickPhoto()
    {
        // The cache file is created before the picker opens, so that onActivityResult has a copy
        // target for the side chosen now.
        if (!AppUtils.isSdCardMounted())
        {
            showMessageDialog("未找到存储卡，无法读取相册！");
        }
        else
        {
            if (isFrontSide)
            {
                // A timestamped name gives each attempt a new file. For example, a pick at 12345
                // ms writes 12345front.jpg.
                frontFile = new File(getExternalCacheDir(),
                        System.currentTimeMillis() + "front.jpg");
            }
            else
            {
                backFile = new File(getExternalCacheDir(),
                        System.currentTimeMillis() + "back.jpg");
            }

            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");

            try
            {
                // Any exception, such as no app handling ACTION_PICK, is caught and shown as a
                // message instead of crashing the screen.
                startActivityForResult(i, 102);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                showMessageDialog("不能打开相册");
            }
        }
    }

    /**
     * 开始拍照
     */
    private void takePhoto()
    {
        if (!AppUtils.isSdCardMounted())
        {
            showMessageDialog("未找到存储卡，无法拍照！");
        }
        else
        {
            Uri uri = null;

            if (isFrontSide)
            {
                //拍照后生成的文件地址
                frontFile = new File(getExternalCacheDir(),
                        System.currentTimeMillis() + "front.jpg");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    uri = FileProvider.getUriForFile(context, "com.drarizo.kitchen.provider", frontFile);
                }
                else
                {
                    uri = Uri.fromFile(frontFile);
                }
            }
            else
            {
                backFile = new File(getExternalCacheDir(),
                        System.currentTimeMillis() + "back.jpg");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    uri = FileProvider.getUriForFile(context, "com.drarizo.kitchen.provider", backFile);
                }
                else
                {
                    uri = Uri.fromFile(backFile);
                }
            }

            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The camera writes the full image to this URI, which is why case 101 reads the file
            // and not the returned intent.
            i.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            try
            {
                startActivityForResult(i, 101);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                showMessageDialog("不能打开相机");
            }
        }
    }

    /**
     * 获取相机权限并且拍照
     */
    final void takePhotoWithPermission()
    {
        // Runtime permissions exist only from Android M. Below that, permissions are granted at
        // install and the photo is taken directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {
                takePhoto();
            }
            else
            {
                // The answer arrives later in onRequestPermissionsResult with code 105, which
                // calls takePhoto only when all three permissions are granted.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        105);
            }
        }
        else
        {
            takePhoto();
        }
    }


    /**
     * 提交身份验证的任务
     */
    public class SubmitAuthTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object... arg0)
        {
            // Without a kitchen service, nothing is sent and the handler gets no message, but
            // onPostExecute still closes the dialog.
            if (application.getKitchenService() != null)
            {
                Message msg = application.getKitchenService().submitCertification(nameInput.getText().toString(),
                        idNumberInput.getText().toString(), frontFile, backFile);

                //返回码130时改用获取认证信息的结果
                if (130 == msg.what)
                {
                    // The stored identity is then fetched. Only the fetch's message
                    // reaches the handler.
                    msg = application.getKitchenService().fetchCertificationInfo();
                }

                // Hands the final message to the handler, so it is handled on the handler's thread
                // and not on the worker.
                handler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            if (loadingDialog != null)
            {
                if (loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                // Cleared so the next onPreExecute starts from an empty field.
                loadingDialog = null;
            }
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            if (loadingDialog != null)
            {
                if (loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Shown on the UI thread before the upload starts. It is dismissed by whichever of
            // onPostExecute or onCancelled runs.
            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
        }
    }
}
