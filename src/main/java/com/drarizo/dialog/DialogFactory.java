/*
 * Static builders for the app's popups: a blocking loading spinner, two three-button bottom
 * sheets, a payment-type picker and an hourly time-slot picker. Each sheet inflates a layout into
 * a Dialog and wires its buttons to small listener classes. Those listeners dismiss the dialog and
 * report the choice to the caller's Handler as a what code, and the sheet is then shown and its
 * window resized. Only createLoadingDialog returns its dialog; the other methods show theirs and
 * return nothing.
 */
package com.drarizo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.drarizo.Adapter.AdapterPayType;
import com.drarizo.Adapter.AdapterTime;
import com.drarizo.model.SelectionState;
import com.drarizo.model.TimeSlot;
import com.drarizo.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogFactory {
    /**
     * 创建加载圈
     */
    public static Dialog createLoadingDialog(Context context) {
        // Builds the dialog without showing it, so the caller owns show() and dismiss(); the
        // spinner animation is started on the image view right away.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(2131361887, null);// 得到加载view
        LinearLayout layout = v.findViewById(2131230844);// 加载布局
        ImageView spaceshipImage = v.findViewById(2131230955);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, 2130771986);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        Dialog loadingDialog = new Dialog(context, 2131624296);// 创建自定义样式dialog
        // With cancelable off, neither the back key nor an outside touch closes it; only an
        // explicit dismiss() does.
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }

    /**
     * 显示标准操作sheet窗
     */
    public static void showActionSheet(Context context, Handler handler) {
        // Bottom sheet with two options and cancel: the first option posts what 8, the second
        // posts what 10, and both dismiss first. Cancel only dismisses, and the sheet keeps the
        // default cancelable behaviour.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // instantiate the dialog with the custom Theme
        final Dialog dialog = new Dialog(context, 2131624295);
        View layout = inflater.inflate(2131361889, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Button btnFirst = layout.findViewById(2131230761);
        Button btnSecond = layout.findViewById(2131230774);
        Button btnCancel = layout.findViewById(2131230762);
        btnFirst.setOnClickListener(new BaiduMapOptionListener(dialog, handler));
        btnSecond.setOnClickListener(new AmapOptionListener(dialog, handler));
        btnCancel.setOnClickListener(new CancelDismissListener(dialog));
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Padding of 16dp on the sides and bottom, with none on top, so at full width the card is
        // the screen width minus 32dp and floats above the bottom edge.
        window.getDecorView().setPadding(AppUtils.dip2px(context, 16), 0,
                AppUtils.dip2px(context, 16), AppUtils.dip2px(context, 16));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 显示标准操作sheet窗
     */
    public static void showSelectionSheet(Context context, Handler handler) {
        // Same frame as showActionSheet with another layout: the first button posts what 3, the
        // second posts what 4, and cancel only dismisses.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // instantiate the dialog with the custom Theme
        final Dialog dialog = new Dialog(context, 2131624295);
        View layout = inflater.inflate(2131361884, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Button btnFirst = layout.findViewById(2131230791);
        Button btnSecond = layout.findViewById(2131230758);
        Button btnCancel = layout.findViewById(2131230762);
        btnFirst.setOnClickListener(new TakePhotoOptionListener(dialog, handler));
        btnSecond.setOnClickListener(new AlbumOptionListener(dialog, handler));
        btnCancel.setOnClickListener(new DismissOnlyListener(dialog));
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(AppUtils.dip2px(context, 16), 0,
                AppUtils.dip2px(context, 16), AppUtils.dip2px(context, 16));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 弹出选择支付方式对话框
     *
     */
    public static void showPayTypeDialog(final Context context,
                                         Handler handler,
                                         String orderNo,
                                         double orderAmount,
                                         double deposit, List<SelectionState> options, String balance) {
        // Non-cancelable bottom picker for the payment method. payOption is shared by two objects:
        // PayTypeHandler, which is given to the list adapter and records the picked type, and
        // PayConfirmListener, which reads that type on the order button. The header shows the sum,
        // so orderAmount 100 and deposit 20 show ¥ with the formatted 120, and each part is shown
        // on its own.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // instantiate the dialog with the custom Theme
        final Dialog dialog = new Dialog(context, 2131624295);
        View layout = inflater.inflate(2131361890, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final SelectionState payOption = new SelectionState();
        // Zero is the nothing-chosen value that PayConfirmListener checks before it will post
        // anything.
        payOption.payType = 0;
        final Handler handlerPayType = new PayTypeHandler(payOption);
        ((ImageView) layout.findViewById(2131230963)).setOnClickListener(new CloseDialogListener(dialog));
        ((TextView) layout.findViewById(2131231270)).setText("¥" + AppUtils.formatNumber(orderAmount + deposit));
        ((TextView) layout.findViewById(2131231277)).setText("¥" + AppUtils.formatNumber(orderAmount));
        ((TextView) layout.findViewById(2131231218)).setText("¥" + AppUtils.formatNumber(deposit));
        ((Button) layout.findViewById(2131230789)).setOnClickListener(new PayConfirmListener(payOption, context, dialog, handler));
        // Mutates the caller's list objects so the picker opens with nothing ticked, matching
        // payType 0.
        for (SelectionState type : options) {
            type.selected = false;
        }
        RecyclerView rvPayType = layout.findViewById(2131231116);
        AdapterPayType adapterType = new AdapterPayType(options, handlerPayType, balance);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvPayType.setLayoutManager(manager);
        rvPayType.setAdapter(adapterType);
        dialog.setContentView(layout);
        // Not cancelable: the close icon and the order button are the only exits, and the order
        // button only closes once a type is picked.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero padding, unlike the other sheets, so this sheet spans the screen edge to edge.
        window.getDecorView().setPadding(0, 0,
                0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 弹出可预约时间段对话框
     */
    public static void showTimeSlotDialog(Context context,
                                          Handler handler,
                                          String startTime,
                                          List<TimeSlot> timeSlots) {
        // Non-cancelable picker of one-hour slots on the day named by startTime. It walks 24
        // consecutive hours from that day's midnight and keeps only the hours that start after now
        // and, when timeSlots is given, do not clash with a taken slot. It shows those hours in a
        // three-column grid, or a notice view if none remain. Submit dismisses and posts what 7;
        // cancel only dismisses.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // instantiate the dialog with the custom Theme
        final Dialog dialog = new Dialog(context, 2131624295);
        View layout = inflater.inflate(2131361891, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvStartTime = layout.findViewById(R.id.tv_title);
        TextView tvRemindInfo = layout.findViewById(2131231253);
        tvStartTime.setText(startTime);
        TextView tvCancel = layout.findViewById(2131231197);
        TextView tvSubmit = layout.findViewById(2131231256);
        tvCancel.setOnClickListener(new CancelSheetListener(dialog));
        tvSubmit.setOnClickListener(new TimeSlotSubmitListener(dialog, handler));
        RecyclerView rvTimeList = layout.findViewById(2131231119);
        List<TimeSlot> list = new ArrayList<>();
        long minStartTime = 0;
        long currentTime = System.currentTimeMillis();
        // Midnight is appended to the date string and parsed to epoch milliseconds, which then
        // advance by 3,600,000 on every loop turn whether or not the hour is kept.
        minStartTime = AppUtils.parseDateTime(startTime + " 00:00:00");
        if (timeSlots == null) { // 没有时间段占用
            // Turn i covers hour i after midnight, and slot.id keeps i, so the ids skip the
            // dropped hours. For example, at 09:30 on that day, hours 0 to 9 start at or before
            // now and are skipped, so the first slot is 10:00-11:00 with id 10.
            for (int i = 0; i < 24; i++) {
                if (minStartTime > currentTime) {
                    TimeSlot slot = new TimeSlot();
                    slot.id = i;
                    slot.selected = false;
                    slot.beginTime = minStartTime;
                    minStartTime += 1000 * 60 * 60;
                    slot.endTime = minStartTime;
                    // The label joins characters 11 to 15 of each formatted time, so formatTime
                    // must return at least 16 characters.
                    slot.timeString = AppUtils.formatTime(slot.beginTime).substring(11, 16) + "-" + AppUtils.formatTime(slot.endTime).substring(11, 16);
                    list.add(slot);
                } else {
                    minStartTime += 1000 * 60 * 60;
                }
            }
        } else { // 有时间段占用
            for (int i = 0; i < 24; i++) {
                if (minStartTime > currentTime) { // 当前时间小于开始时间，时间段可使用
                    boolean isFull = false;
                    for (TimeSlot slot : timeSlots) {
                        // An hour clashes if it ends at or after a taken slot's start and begins
                        // less than an hour after that slot's end. For example, a slot taken
                        // 14:00-15:00 blocks the hours starting at 13:00, 14:00 and 15:00. The
                        // hour starting at 16:00 stays free, since 16:00 < 16:00 fails. The flag
                        // only ever turns true, so a single clash is enough.
                        if (minStartTime + 1000 * 60 * 60 >= slot.beginTime && minStartTime < slot.endTime + 1000 * 60 * 60) {
                            isFull = true;
                        }
                    }
                    if (!isFull) { // 时间段没有被占用
                        TimeSlot slot = new TimeSlot();
                        slot.id = i;
                        slot.selected = false;
                        slot.beginTime = minStartTime;
                        minStartTime += 1000 * 60 * 60;
                        slot.endTime = minStartTime;
                        slot.timeString = AppUtils.formatTime(slot.beginTime).substring(11, 16) + "-" + AppUtils.formatTime(slot.endTime).substring(11, 16);
                        list.add(slot);
                    } else { // 时间段被占用，跳过一小时
                        // A taken hour moves on to the next hour, so a free hour right after a
                        // run of taken ones is still offered.
                        minStartTime += 1000 * 60 * 60;
                    }

                } else { // 当前时间大于开始时间，时间段不可使用
                    minStartTime += 1000 * 60 * 60;
                }
            }
        }
        // The list is empty when the whole day is past or every hour clashes; the grid is then
        // hidden and the notice view is shown.
        if(list.size()>0){
            rvTimeList.setVisibility(View.VISIBLE);
            tvRemindInfo.setVisibility(View.GONE);
            AdapterTime adapterTime = new AdapterTime(list, handler);
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            rvTimeList.setLayoutManager(manager);
            rvTimeList.setAdapter(adapterTime);
        }else{
            rvTimeList.setVisibility(View.GONE);
            tvRemindInfo.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(layout);
        // Not cancelable, so cancel and submit are the only exits.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Only side padding is set, and no gravity, so this sheet's position comes from the dialog
        // theme rather than docking at the bottom.
        window.getDecorView().setPadding(AppUtils.dip2px(context, 16), 0,
                AppUtils.dip2px(context, 16), 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

}
