/*
 * Custom title bar inflated from a shared layout, with a title in one-line or two-line mode, a
 * left slot and a right slot that each hold an image and a text view, plus a progress bar on the
 * right. XML attributes set the initial texts and slot types; setLeftType and setRightType choose
 * what each slot shows and which option code a click reports. Clicks on a slot's image or text go
 * to a single OnHeaderClickListener along with the HeaderView and that slot's stored option.
 */
package com.gartedor.benew.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gartedor.benew.R;

public class HeaderView extends LinearLayout implements View.OnClickListener {

    private OnHeaderClickListener mHeaderClickListener;
    private RelativeLayout lbtnView, rbtnView;
    private TextView mHeaderTitle, mHeaderTitleTop, mHeaderTitleBottom, lbtnTV, rbtnTV;
    private ImageView lbtnImg, rbtnImg, rbtnImgPoint;
    private ProgressBar rbtnBar;
    private Integer mLOption, mROption;
    /**
     * Option codes reported to the listener; attribute types for the right slot are separate codes
     * 1 to 4, mapped in setRightView.
     */
    public final static int HEADER_NONE = 0, HEADER_BACK = 1, HEADER_HOME = 2, HEADER_SETTING = 3;
    public final static int HEADER_REFRESH = 4, HEADER_TEXT = 5, HEADER_BACK_WEBVIEW = 6, HEADER_SEARCH =7;
    public final static int HEADER_LEFT_TEXT=8;
    public interface OnHeaderClickListener {
        void OnHeaderClick(View view, int option);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        // Starts in single-title mode whatever the layout file shows; setTitle switches to the
        // two-line mode.
        mHeaderTitle.setVisibility(View.VISIBLE);
        mHeaderTitleTop.setVisibility(View.GONE);
        mHeaderTitleBottom.setVisibility(View.GONE);
    }

    void initView(Context context, AttributeSet attrs) {
        // 属性集合
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeaderView, 0, 0);
        // Attributes are read by position in the HeaderView styleable: 0 feeds the title, 1 the
        // right text, 2 the left text, and 3 and 4 the left and right slot types, which default to
        // HEADER_NONE.
        String headerText = array.getString(0);
        String headerRText = array.getString(1);
        String headerLText = array.getString(2);
        Integer headerLeftBtn = array.getInteger(3, HEADER_NONE);
        Integer headerRightBtn = array.getInteger(4, HEADER_NONE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the header children its descendants, so the findViewById
        // calls below resolve them.
        inflater.inflate(R.layout.benew_base_header, this);

        lbtnView = (RelativeLayout) findViewById(R.id.base_header_lbtn);
        lbtnImg = (ImageView) findViewById(R.id.base_header_lbtn_img);
        // Listeners go on the images and text views, not on the slot containers.
        lbtnImg.setOnClickListener(this);

        mHeaderTitle = (TextView) findViewById(R.id.base_header_title_tv);
        mHeaderTitle.setText(headerText);

        mHeaderTitleTop = (TextView) findViewById(R.id.base_header_title_top_tv);
        mHeaderTitleBottom = (TextView) findViewById(R.id.base_header_title_bottom_tv);

        rbtnView = (RelativeLayout) findViewById(R.id.base_header_rbtn);
        rbtnImg = (ImageView) findViewById(R.id.base_header_rbtn_img);
        rbtnImg.setOnClickListener(this);
        rbtnImgPoint = (ImageView) findViewById(R.id.base_header_rbtn_tv_point);

        lbtnTV = (TextView)findViewById(R.id.base_header_lbtn_tv);
        lbtnTV.setText(headerLText);
        rbtnTV = (TextView) findViewById(R.id.base_header_rbtn_tv);
        rbtnTV.setText(headerRText);
        rbtnBar = (ProgressBar) findViewById(R.id.base_header_rbtn_progressbar);

        rbtnTV.setOnClickListener(this);
        lbtnTV.setOnClickListener(this);
        // These run last because their branches touch lbtnTV, rbtnTV and rbtnBar, which are only
        // found above.
        setLeftView(headerLeftBtn);
        setRightView(headerRightBtn);
    }

    private void setLeftView(int leftType) {
        // Left codes: none hides the slot; back shows the back image with option HEADER_BACK; home
        // sets the launcher image but keeps the slot invisible; setting shows the back image and
        // reports HEADER_BACK_WEBVIEW; 4 makes the text visible and the image invisible with
        // option HEADER_LEFT_TEXT. Any other value changes nothing, and none leaves mLOption as it
        // was.
        switch (leftType) {
            case HEADER_NONE:
                lbtnView.setVisibility(View.INVISIBLE);
                break;
            case HEADER_BACK:
                lbtnImg.setImageResource(R.drawable.benew_base_back_btn_bg);
                lbtnView.setVisibility(View.VISIBLE);
                mLOption = HEADER_BACK;
                break;
            case HEADER_HOME:
                lbtnImg.setImageResource(R.drawable.benew_launcher);
                lbtnView.setVisibility(View.INVISIBLE);
                mLOption = HEADER_HOME;
                break;
            case HEADER_SETTING:
                lbtnImg.setImageResource(R.drawable.benew_base_back_btn_bg);
                lbtnView.setVisibility(View.VISIBLE);
                mLOption = HEADER_BACK_WEBVIEW;
                break;
            case 4:
                lbtnTV.setVisibility(View.VISIBLE);
                lbtnImg.setVisibility(View.INVISIBLE);
                lbtnView.setVisibility(View.INVISIBLE);
                mLOption = HEADER_LEFT_TEXT;
                break;
        }
    }

    private void setRightView(int rightType) {
        // Right codes are attribute values, not the option constants: 1 gives the refresh image
        // with HEADER_SETTING, 2 the refresh image with HEADER_REFRESH, 3 the text with
        // HEADER_TEXT, 4 the search image with HEADER_SEARCH. Case 1 touches only the image
        // resource and container, so after setRightType(3) then setRightType(1) the image stays
        // invisible.
        switch (rightType) {
            case HEADER_NONE:
                rbtnView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                rbtnImg.setImageResource(R.drawable.benew_base_refresh_btn_bg);
                rbtnView.setVisibility(View.VISIBLE);
                mROption = HEADER_SETTING;
                break;
            case 2:
                rbtnImg.setImageResource(R.drawable.benew_base_refresh_btn_bg);
                rbtnImg.setVisibility(View.VISIBLE);
                rbtnBar.setVisibility(View.INVISIBLE);
                rbtnView.setVisibility(View.VISIBLE);
                mROption = HEADER_REFRESH;
                break;
            case 3:
                rbtnTV.setVisibility(View.VISIBLE);
                rbtnImg.setVisibility(View.INVISIBLE);
                rbtnBar.setVisibility(View.INVISIBLE);
                rbtnView.setVisibility(View.VISIBLE);
                mROption = HEADER_TEXT;
                break;
            case 4:
                rbtnImg.setImageResource(R.drawable.benew_base_search_btn_bg);
                rbtnTV.setVisibility(View.INVISIBLE);
                rbtnImg.setVisibility(View.VISIBLE);
                rbtnBar.setVisibility(View.INVISIBLE);
                rbtnView.setVisibility(View.VISIBLE);
                mROption = HEADER_SEARCH;
                break;
        }
    }

    public void setHeaderColor(int color){
        // Colors the inflated child with id base_header_layout rather than this view's own
        // background.
        findViewById(R.id.base_header_layout).setBackgroundColor(color);
    }

    public void setText(String text) {
        mHeaderTitle.setVisibility(View.VISIBLE);
        mHeaderTitle.setText(text);
        mHeaderTitleTop.setVisibility(View.GONE);
        mHeaderTitleBottom.setVisibility(View.GONE);
    }

    /**
     * Switches to two-line mode; setText switches back.
     */
    public void setTitle(String titleTop,String titleBottom) {
        mHeaderTitle.setVisibility(View.GONE);
        mHeaderTitleTop.setText(titleTop);
        mHeaderTitleTop.setVisibility(View.VISIBLE);
        mHeaderTitleBottom.setText(titleBottom);
        mHeaderTitleBottom.setVisibility(View.VISIBLE);
    }

    public void setTitleTextColor(int titleTopColor, int titleBottomColor) {
        // Setting colors also forces two-line mode, hiding the single title even when no two-line
        // text was set.
        mHeaderTitle.setVisibility(View.GONE);
        mHeaderTitleTop.setTextColor(titleTopColor);
        mHeaderTitleTop.setVisibility(View.VISIBLE);
        mHeaderTitleBottom.setTextColor(titleBottomColor);
        mHeaderTitleBottom.setVisibility(View.VISIBLE);
    }

    public void setLeftType(int left) {
        setLeftView(left);
    }

    public void setRightType(int right) {
        setRightView(right);
    }

    /**
     * INVISIBLE rather than GONE keeps the slot's space in the layout; the stored option is
     * untouched.
     */
    public void setRightShown(boolean show){
        if(show){
            rbtnView.setVisibility(View.VISIBLE);
        }else{
            rbtnView.setVisibility(View.INVISIBLE);
        }
    }

    public void setLeftImg(int img){
        lbtnImg.setImageResource(img);
    }

    public void setRightImg(int img){
        rbtnImg.setImageResource(img);
    }

    public void setRightText(String rightTitle){
        rbtnTV.setText(rightTitle);
    }

    public void setLeftText(String leftTitle){
        lbtnTV.setText(leftTitle);
    }

    /**
     * Toggles only the left container's visibility, like setRightShown; the listeners and mLOption
     * stay as they were.
     */
    public void setLeftAction(boolean clickable){
        if(clickable){
            lbtnView.setVisibility(View.VISIBLE);
        }else{
            lbtnView.setVisibility(View.INVISIBLE);
        }
    }

    public void setShowPoint(boolean showPoint){
        rbtnImgPoint.setVisibility(showPoint ? View.VISIBLE : View.INVISIBLE);
    }

    public void setShowDivider(boolean showDivider){
        findViewById(R.id.base_header_title_line).setVisibility(showDivider?View.VISIBLE:View.GONE);
    }

    /**
     * Swaps image and progress bar in the right slot without touching the text view or mROption.
     */
    public void setProgressBarShow(boolean visible) {
        if(visible) {
            rbtnImg.setVisibility(View.INVISIBLE);
            rbtnBar.setVisibility(View.VISIBLE);
        }else {
            rbtnImg.setVisibility(View.VISIBLE);
            rbtnBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v){
        // Reported to VdsAgent before the click is dispatched.
        VdsAgent.onClick(this, v);
        // Image and text of the same slot report the same stored option, and the listener receives
        // this HeaderView rather than the clicked child; with no listener set, clicks are ignored.
        switch (v.getId()) {
            case R.id.base_header_rbtn_img:
                if (mHeaderClickListener != null) {
                    mHeaderClickListener.OnHeaderClick(this, mROption);
                }
                break;
            case R.id.base_header_rbtn_tv:
                if (mHeaderClickListener != null) {
                    mHeaderClickListener.OnHeaderClick(this, mROption);
                }
                break;
            case R.id.base_header_lbtn_img:
                if (mHeaderClickListener != null) {
                    mHeaderClickListener.OnHeaderClick(this, mLOption);
                }
                break;
            case R.id.base_header_lbtn_tv:
                if (mHeaderClickListener != null) {
                    mHeaderClickListener.OnHeaderClick(this, mLOption);
                }
                break;
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener l) {
        mHeaderClickListener = l;
    }

    public void setHeaderTitle(String title){
        // Changes the single title's text without changing visibility, unlike setText, so in
        // two-line mode the new text stays hidden.
        mHeaderTitle.setText(title);
    }

}
