/*
 * Builds a dialog from the benew_base_dialog layout. The Builder collects a title, an image, a
 * message and two button texts with listeners; createDialog makes a new dialog, hides every view
 * whose value was never set and wires the buttons through setButton. A click only forwards to the
 * listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, so the listener decides whether
 * to dismiss. Each createDialog call makes a fresh dialog from the builder's current values.
 */
package com.gartedor.benew.base.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.R;

/**
 * 通用对话框：标题、图片、内容和两个按钮，由Builder创建。
 * 没有设置的部分不显示。按钮只回调监听，关闭对话框由监听自己处理。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        /**
         * Zero means no image: createDialog hides the image view for 0, and 0 is never a valid
         * resource id.
         */
        private int imageId;
        private String positiveText;
        private String negativeText;
        /**
         * A listener may be null; its button still shows, but a click then only reaches the
         * analytics agent.
         */
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * This context creates the dialog and resolves string resources in setMessage(int).
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The string is resolved at once, so whichever setMessage overload runs last wins.
         */
        public Builder setMessage(int messageId) {
            this.message = context.getString(messageId);
            return this;
        }

        public Builder setImage(int imageId) {
            this.imageId = imageId;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog createDialog() {
            final CustomDialog dialog = new CustomDialog(context);
            // FEATURE_NO_TITLE has to be requested before setContentView; requesting a window
            // feature after content is added throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.benew_base_dialog);
            // The layout's own background shows through a transparent window.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView titleTv = (TextView) dialog.findViewById(R.id.benew_base_dialog_title);
            // A null or empty title hides the view, so "" behaves like no title.
            if (TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setText(title);
            }

            ImageView contentImg = (ImageView) dialog.findViewById(R.id.benew_base_dialog_content_img);
            if (imageId == 0) {
                contentImg.setVisibility(View.GONE);
            } else {
                contentImg.setImageResource(imageId);
            }

            TextView messageTv = (TextView) dialog.findViewById(R.id.benew_base_dialog_content_msg);
            if (TextUtils.isEmpty(message)) {
                messageTv.setVisibility(View.GONE);
            } else {
                messageTv.setText(message);
            }

            // Both buttons go through the same helper; the which value tells a listener shared by
            // both buttons which one was pressed.
            setButton(dialog, (TextView) dialog.findViewById(R.id.benew_base_dialog_pos_btn),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (TextView) dialog.findViewById(R.id.benew_base_dialog_neg_btn),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * Hides the button only when text is null; an empty string still shows an empty, clickable
         * button.
         */
        private void setButton(final CustomDialog dialog, TextView button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the analytics agent before the listener runs.
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
