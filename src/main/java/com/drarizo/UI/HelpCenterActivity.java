/*
 * Help center screen: onCreate inflates the layout and wires the back, question and contact rows
 * to their listeners. LoadHelpTask fetches one article for itemId on a worker thread and posts the
 * service's Message to HelpCenterHandler. A loading dialog is shown from onPreExecute until the
 * task finishes or is cancelled. The dialog field is shared by the task's callbacks, which dismiss
 * and clear it so the next run starts with an empty field.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.kitchen.R;

//帮助中心页面
public class HelpCenterActivity extends BaseActivity
{

    //返回按钮
    private ImageView backButton;
    //问题列表布局
    private LinearLayout questionLayout;
    //意见反馈布局
    private LinearLayout feedbackLayout;
    //电话号码文本框
    private TextView phoneText;
    private LinearLayout hotlineLayout;
    private LinearLayout depositLayout;
    //邮箱文本框
    private TextView emailText;
    //加载帮助信息的任务
    LoadHelpTask loadTask;
    //等待对话框动画
    private Dialog loadingDialog;
    //请求帮助信息时使用的ID
    int itemId;
    String title;
    String content;
    //上下文
    Context context;
    //消息句柄
    private Handler handler = new HelpCenterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        initViews();
    }

    private void initViews()
    {
        // Kept for LoadHelpTask.onPreExecute, which builds the loading dialog from it.
        context = this;
        backButton = findViewById(R.id.btn_back);
        questionLayout = findViewById(R.id.ll_question);
        feedbackLayout = findViewById(R.id.ll_feedback);
        phoneText = findViewById(R.id.tv_phone);
        depositLayout = findViewById(R.id.ll_contact);
        hotlineLayout = findViewById(R.id.ll_hotline);
        emailText = findViewById(R.id.tv_email);

        backButton.setOnClickListener(new HelpCenterBackListener(this));
        questionLayout.setOnClickListener(new HelpCenterQuestionClickListener(this));
        depositLayout.setOnClickListener(new HelpCenterDepositClickListener(this));
    }

    /**
     * 加载帮助信息的任务
     */
    public class LoadHelpTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object... arg0)
        {
            // With no kitchen service, nothing is fetched and no message is sent, but the task
            // still ends and onPostExecute closes the dialog.
            if (application.getKitchenService() != null)
            {
                Message msg = application.getKitchenService().fetchArticle(itemId);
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

                // Cleared so the field only ever holds a dialog that is still live, and the next
                // onPreExecute starts from null.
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
            // Runs on the UI thread before doInBackground, so the dialog is visible for the whole
            // fetch.
            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
        }
    }
}
