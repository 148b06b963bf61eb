/*
 * A dialog built through the nested builder: the setters store the title, message, button texts
 * and listeners, and create() inflates a fixed layout, fills it and returns the dialog unshown. A
 * button click is forwarded to the stored DialogInterface listener by PositiveClickListener or
 * NegativeClickListener, which read that listener from the builder at click time. The message text
 * takes precedence over customView; if both are null, the layout's own content area is left as
 * inflated.
 */
package com.drarizo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.gui.R;

public class MessageDialog extends Dialog {


    /**
     * The theme is a style resource id; create() always passes one fixed style.
     */
    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Fluent builder that holds all state until create() copies it into views, so any setter
     * called after create() has no effect on the visible texts.
     */
    public static class MessageDialogBuilder {
        private Context context;
        private String message;
        private String title;
        private String positiveText;
        private String negativeText;
        /**
         * These two fields are package-private so the click forwarders can read them when a button
         * is pressed.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        private LinearLayout contentLayout;
        private View customView;
        /**
         * Defaults to true, and is applied to the dialog only inside create().
         */
        private boolean cancelable = true;


        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Unlike the other setters, this one returns void, so it cannot be chained.
         */
        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public MessageDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public MessageDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public MessageDialog create() {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final MessageDialog dialog = new MessageDialog(context, 2131624297);
            View layout = inflater.inflate(2131361888, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            contentLayout = layout.findViewById(2131231005);
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);

            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(2131230785)).setText(positiveText);
                // A null text hides the button whatever its listener. Text without a listener
                // leaves a visible button that does nothing when clicked. The forwarder never
                // dismisses, so the positive listener has to close the dialog itself.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(2131230785)).setOnClickListener(
                            new PositiveClickListener(this, dialog));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(2131230785).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(2131230762)).setText(negativeText);
                // The cancel button follows the same rules: a null text hides it, and text without
                // a listener leaves a button that does nothing.
                if (negativeListener != null) {
                    ((Button) layout.findViewById(2131230762))
                            .setOnClickListener(new NegativeClickListener(this, dialog));
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(2131230762).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(2131231206)).setText(message);
            } else if (customView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(2131231008)).removeAllViews();
                ((LinearLayout) layout.findViewById(2131231008))
                        .addView(customView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            // The back key and outside touches follow the builder flag, which stays true unless
            // setCancelable(false) ran before create().
            dialog.setCancelable(cancelable);
            // Returned unshown; the caller must call show().
            return dialog;
        }
    }
}
