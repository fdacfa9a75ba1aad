/*
 * Android UI helpers reached through a lazily created singleton: custom centred toasts,
 * CustomDialog builders and a blurred-background routine. The toast overloads funnel into toast(),
 * which inflates benew_base_toast, fills its image and text, and hands the Toast to
 * VdsAgent.showToast. The int-id overloads resolve the string and then reuse the String versions,
 * so the same null and empty checks apply. The dialog helpers configure a CustomDialog.Builder and
 * return createDialog's result; callers such as FriendProfileActivity then set cancelability and
 * call show() themselves.
 */
package com.gartedor.benew.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.widget.CustomDialog;
import com.gartedor.benew.base.ui.widget.FastBlur;

/**
 * Description: 在Android中与控件相关的util封装
 */
public class WidgetUtil {

    private static WidgetUtil mInstance;

    public static WidgetUtil getInstance() {
        if (mInstance == null) {
            mInstance = new WidgetUtil();
        }
        return mInstance;
    }

    @SuppressLint("InflateParams")
    public void toast(Context context, int imgId, String info, int length) {
        // context is dereferenced for the inflater without a check, so it must be non-null; the
        // public wrappers test it first. length goes straight to setDuration, so callers pass
        // Toast.LENGTH_SHORT or LENGTH_LONG.
        Toast toastStart = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root is what the InflateParams suppression covers; the inflated
        // layout becomes the toast's whole view.
        View layout = inflater.inflate(R.layout.benew_base_toast, null);
        ImageView imageView = (ImageView) layout
                .findViewById(R.id.benew_base_toast_img);
        TextView titleTv = (TextView) layout
                .findViewById(R.id.benew_base_toast_tv);
        imageView.setImageResource(imgId);
        titleTv.setText(info);
        toastStart.setView(layout);
        // CENTER with zero offsets places the toast in the middle of the screen instead of its
        // default position.
        toastStart.setGravity(Gravity.CENTER, 0, 0);

        toastStart.setDuration(length);
        VdsAgent.showToast(toastStart);
    }

    public void toastSuccess(Context context, String info) {
        // Does nothing for a null context or a null or empty message. It passes 0 as the image,
        // while toastWarnning uses benew_base_toast_warn_img.
        if (context != null && !TextUtils.isEmpty(info)) {
            toast(context, 0, info, Toast.LENGTH_SHORT);
        }
    }


    public void toastWarnning(Context context, String info) {
        if (context != null && !TextUtils.isEmpty(info)) {
            toast(context, R.drawable.benew_base_toast_warn_img, info, Toast.LENGTH_SHORT);
        }
    }


    public void toastSuccess(Context context, int id) {
        if (context != null) {
            // The id is resolved first, so an empty string resource is still dropped by the String
            // overload's check.
            toastSuccess(context, context.getResources().getString(id));
        }
    }


    public void toastWarnning(Context context, int id) {
        if (context != null) {
            toastWarnning(context, context.getResources().getString(id));
        }
    }


    /**
     * Builds a dialog with an image, a message from a string resource, the given positive button,
     * and a 取消 (cancel) button whose only action is to dismiss.
     */
    public CustomDialog getDialogNoBtnNoTitle(Context context, int imgId, int msgId,
                                              String okStr, DialogInterface.OnClickListener okListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setImage(imgId);
        builder.setMessage(msgId);
        builder.setPositiveButton(okStr, okListener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        return builder.createDialog();
    }

    /**
     * Same two-button layout as getDialogNoBtnNoTitle, but with a title and a message string in
     * place of the image.
     */
    public CustomDialog getDialogWithTitle(Context context, String title,
                                           String msgStr, String okStr, DialogInterface.OnClickListener okListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msgStr);
        builder.setPositiveButton(okStr, okListener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        return builder.createDialog();
    }

    /**
     * Only the positive button is set; unlike the two variants above, no 取消 button is added.
     */
    public CustomDialog getDialogWithTitleNoCancel(Context context, String title,
                                                   String msgStr, String okStr, DialogInterface.OnClickListener okListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msgStr);
        builder.setPositiveButton(okStr, okListener);
        return builder.createDialog();
    }

    /**
     * Draws the part of bkg under view at one eighth size, blurs it with radius 2 and sets it as
     * the view's background. The view must already be measured, since a zero measured width or
     * height makes Bitmap.createBitmap throw. For example, an 800x400 view gives a 100x50 overlay.
     */
    public void blur(Bitmap bkg, View view, Context activity) {
        float radius = 2f;
        float scaleFactor = 8;

        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Translating by the view's left and top, divided by the scale, puts the view's own area
        // of bkg at the overlay's origin: with left 80 the shift is -10 overlay pixels.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the down-scaled drawing instead of dropping pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        // Blurring the small bitmap costs little, and stretching it over the full view as a
        // background widens the blur in view pixels.
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        Drawable drawable = new BitmapDrawable(activity.getResources(), overlay);
        view.setBackground(drawable);
    }

}
