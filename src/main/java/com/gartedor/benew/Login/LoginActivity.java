/*
 * Runs the sign-in screen, which offers phone number plus SMS code or WeChat authorisation. A
 * stored user's or guest's number is prefilled with its middle digits masked, and the real digits
 * are kept in mobileHistory. The send-code button checks for 11 digits, sends a GET, and on
 * success starts a 60-second countdown on that button. The login button also checks the code and
 * posts JSON. WeChat results come back through onUserEvent and are exchanged for a server token.
 * All failures are sent through mLoginHandler as ServerErrorCode values and shown as toasts. Each
 * success ends in saveUser, which stores the user, opens the main tab and finishes.
 */
package com.gartedor.benew.Login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.gartedor.benew.greendao.db.model.UserModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gartedor.benew.R;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.data.UserDTO;
import com.gartedor.benew.base.data.UserDaoService;
import com.gartedor.benew.base.greendao.GreenDaoCore;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.widget.HeaderView;
import com.gartedor.benew.base.util.CountdownHelper;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.base.util.WidgetUtil;
import com.gartedor.benew.base.util.benewUtil;
import com.gartedor.benew.base.util.http.GsonUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.base.util.http.JSONResult;
import com.gartedor.benew.base.util.http.ServerErrorCode;
import com.gartedor.benew.guest.util.GuestUtil;
import com.gartedor.benew.locallog.LogManager;
import com.gartedor.benew.locallog.util.LogUtils;
import com.gartedor.benew.trade.util.TradeBindUtil;
import com.gartedor.benew.util.IntentUtil;
import com.gartedor.benew.wxapi.WXEvent;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.openapi.SendAuth;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as a layout-change listener on the root view in onResume, so it can detect the
 * soft keyboard opening and closing.
 */
public class LoginActivity extends BaseActivity implements View.OnLayoutChangeListener {
    /**
     * Clicking this view runs goLogin, which submits the number and SMS code.
     */
    @BindView(R.id.login_sms_code_btn)
    Button mPhoneLoginButton;
    /**
     * Clicking this view runs sendSms, and the countdown rewrites its text and enabled state.
     */
    @BindView(R.id.login_phone_btn)
    Button btnSendSms;
    @BindView(R.id.login_phone_del)
    ImageButton btnLoginPhoneDel;
    @BindView(R.id.login_lisence)
    View mLoginLicense;
    @BindView(R.id.login_logo)
    TextView loginImg;
    @BindView(R.id.main_login_weixin_btn)
    TextView weixinBtn;
    @BindView(R.id.login_mobile)
    EditText textMobile;
    @BindView(R.id.sms_code)
    EditText textSmsCode;
    @BindView(R.id.phone_login_middle_up_layout)
    LinearLayout centerLayout;
    /**
     * Reused for every login attempt: sendLoginRequest overwrites mobile, smsCode, wm and deviceid
     * before each request.
     */
    UserDTO loginUser = new UserDTO();
    private InputMethodManager mInputMethodManager = null;
    private View activityRootView;
    private CountdownHelper.Countdown countdown;
    /**
     * The unmasked number behind the masked text in textMobile; it stays empty when nothing was
     * stored.
     */
    private String mobileHistory;
    private int screenHeight = 0;
    /**
     * Set in initKey to a third of the screen height, e.g. 1920 px gives 640 px.
     */
    private int keyHeight = 0;//判断软键盘弹起的高度阈值
    /**
     * One LayoutParams object that hide and show both reuse; only its top margin changes.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Read from the "login_backable" extra; getBoolean gives false when the key is absent.
     */
    private boolean isBackable;
    private UserModel userModel;
    private UserDaoService userDaoService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // initData must come before initView, because initView reads userModel to choose the
        // prefilled number.
        initData();
        initView();
        initKey();
        // A back-capable screen shows the header, whose back button finishes the activity;
        // otherwise setExit_App(true) is set instead.
        if (isBackable) {
            super.initHeaderView();
            headerView.setVisibility(View.VISIBLE);
        } else {
            this.setExit_App(true);
        }
    }

    private void initData() {
        getDataFromIntent();
        userDaoService = new UserDaoService(
                GreenDaoCore.getInstance().getDaoSession().getUserModelDao());
        // When this is null, initView falls back to the stored guest mobile.
        userModel = AcountUtil.getInstance().getUser(this);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.benew_login_phone);
    }

    private void initKey() {
        activityRootView = findViewById(R.id.login_phone_layout);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // A root-view bottom change larger than this counts as the keyboard opening or closing.
        keyHeight = screenHeight / 3;
    }

    private void getDataFromIntent() {
        isBackable = getIntent().getExtras().getBoolean("login_backable");

    }


    private void initView() {
        textMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        //设置手机号码初始值
        if (userModel != null) {
            mobileHistory = userModel.getMobile();
        } else {
            mobileHistory = AcountUtil.getInstance().getGuestMobile(this);
        }
        // Only a stored number is masked, e.g. 13812345678 is shown as 138****5678; the mask keeps
        // the length, so positions in the field match positions in mobileHistory.
        if (!TextUtils.isEmpty(mobileHistory)) {
            textMobile.setText(maskPhoneNumber(mobileHistory));
        }
        textSmsCode.setInputType(InputType.TYPE_CLASS_PHONE);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        textSmsCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the keyboard; losing it hides the keyboard only if the code
                // is already 4 or more digits.
                if (v.isFocused())
                    mInputMethodManager.showSoftInput(v, 0);
                else {
                    String smsCode = textSmsCode.getText().toString();
                    if (!TextUtils.isEmpty(smsCode) && Pattern.compile("^[0-9]{4,}$").matcher(smsCode).matches())
                    {
                        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });
        textMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // The delete button is shown only while the field has text.
                if (!TextUtils.isEmpty(textMobile.getText())) {
                    btnLoginPhoneDel.setVisibility(View.VISIBLE);
                } else {
                    btnLoginPhoneDel.setVisibility(View.GONE);
                }

                // Once a stored number was prefilled, edits are mirrored into mobileHistory, whose
                // digits behind the mask are kept; if none was stored it stays empty and the field
                // is read directly.
                if (!TextUtils.isEmpty(mobileHistory)) {
                    // Example: the field shows 138****5678 and mobileHistory is 13812345678;
                    // deleting the last character gives start=10, before=1, count=0, so
                    // mobileHistory becomes 1381234567. Clearing the whole field empties
                    // mobileHistory, and after that the field is read directly.
                    mobileHistory = mobileHistory.substring(0, start) + s.subSequence(start, start + count)
                            + mobileHistory.substring(start + before);
                }
            }
        });

    }

    @OnClick(R.id.login_phone_del)
    public void clear(View view) {
        // Clearing goes through onTextChanged, which also empties mobileHistory.
        textMobile.getText().clear();
        textMobile.requestFocus();
    }

    @OnClick(R.id.login_phone_btn)
    public void sendSms(View view) {
        LogEventsManager.getInstance().addEvent("login_sms_click");
        attemptSendSms();
    }

    @OnClick(R.id.login_sms_code_btn)
    public void goLogin(View view) {
        LogEventsManager.getInstance().addEvent("login_phone_click");
        attemptLogin();
    }


    @OnClick(R.id.main_login_weixin_btn)
    public void gotoLogin(View view) {
        LogEventsManager.getInstance().addEvent("login_weixin_click");
        gotoWXVerify();
    }

    @OnClick(R.id.login_lisence)
    public void gotoLicense(View view) {
        IntentUtil.openNewWebBrowser(this, "https://m.app.example/#/agreement");
    }

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        // Reset errors.
        textMobile.setError(null);
        textSmsCode.setError(null);

        // Store values at the time of the login attempt.
        String smsCode = textSmsCode.getText().toString();
        String mobile = null;
        // The masked text such as 138****5678 would fail the 11-digit check, so the real digits
        // are used whenever they are held.
        if (!TextUtils.isEmpty(mobileHistory)) {
            mobile = mobileHistory;
        } else {
            mobile = textMobile.getText().toString();
        }
        // 校验手机号
        if (TextUtils.isEmpty(mobile) || !Pattern.compile("^[0-9]{11}$").matcher(mobile).matches()) {
            WidgetUtil.getInstance().toastWarnning(this, this.getString(R.string.login_error_empty_mobile));
            textMobile.requestFocus();
        } else if (TextUtils.isEmpty(smsCode) || !Pattern.compile("^[0-9]{4,}$").matcher(smsCode).matches()) {
            WidgetUtil.getInstance().toastWarnning(this, this.getString(R.string.login_error_empty_sms_code));
            textSmsCode.requestFocus();
        } else {
            //保存手机号
            AcountUtil.getInstance().setGuestMobile(this, mobile);
            sendLoginRequest(mobile, smsCode);
        }
    }

    /**
     * 尝试获取短信验证码
     */
    private void attemptSendSms() {
        String mobile = null;
        // Only the mobile check can set cancel here; on failure focus moves to textMobile and no
        // request is sent.
        boolean cancel = false;
        View focusView = null;
        if (!TextUtils.isEmpty(mobileHistory)) {
            mobile = mobileHistory;
        } else {
            mobile = textMobile.getText().toString();
        }
        // 校验手机号
        if (TextUtils.isEmpty(mobile) || !Pattern.compile("^[0-9]{11}$").matcher(mobile).matches()) {
            WidgetUtil.getInstance().toastWarnning(this, this.getString(R.string.login_error_empty_mobile));
            focusView = textMobile;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't send the request and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            sendSmsRequest(mobile);

        }
    }

    private void sendSmsRequest(String mobile) {
        showProgressDialog();
        // The validated 11-digit mobile is appended as the last path segment.
        String url = "https://m.app.example/app-server/api/v1/sms/send//" + mobile;

        try {
            Call call = HttpUtils.getInstance().getHttpClient().newCall(
                            HttpUtils.getInstance().getRequest(url));

            // OkHttp enqueue runs these callbacks off the main thread, so errors are posted to
            // mLoginHandler rather than shown directly.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e) {
                    // 由于是在子线程中要显示提示框，所以这里要用Handler机制显示
                    Message msg = mLoginHandler.obtainMessage(ServerErrorCode.FAILED.getCode());
                    mLoginHandler.sendMessage(msg);

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    dismissProgressDialog();
                    // 获得返回的String类型内容
                    String body = response.body().string();
                    JSONResult jsonResult = null;
                    try {
                        // Parse errors are swallowed so that jsonResult stays null and falls into
                        // the FAILED branch below.
                        jsonResult = GsonUtil.fromJson(body, JSONResult.class);
                    } catch (JsonSyntaxException e) {
                    }
                    // A body that is empty or not JSON is reported as FAILED.
                    if (jsonResult == null) {
                        mLoginHandler.sendMessage(mLoginHandler.obtainMessage(ServerErrorCode.FAILED.getCode()));
                    } else if (checkBusinessError(jsonResult)) {
                        onBusinessError(jsonResult);
                    } else {
                        onRequestSmsCodeSuccessful();
                    }
                }

                public void onBusinessError(JSONResult jsonResult) throws IOException {
                    // Only SMS_SEND_ERROR keeps its own code, which maps to the send-limit
                    // message; every other server code is reported as FAILED.
                    ServerErrorCode serverErrorCode = ServerErrorCode.parse(jsonResult.code);

                    Message msg;
                    switch (serverErrorCode) {
                        case SMS_SEND_ERROR:
                            msg = mLoginHandler.obtainMessage(ServerErrorCode.SMS_SEND_ERROR
                                    .getCode());
                            mLoginHandler.sendMessage(msg);

                            break;

                        default:
                            msg = mLoginHandler.obtainMessage(ServerErrorCode.FAILED.getCode());
                            mLoginHandler.sendMessage(msg);
                            break;
                    }
                }
            });

        } catch (Exception e) {
            // Covers exceptions thrown while building or enqueuing the call, which happen on the
            // calling thread, so the error can be shown directly.
            removeProgressDialog();
            this.showError("网络请求错误");
        }
    }

    private void sendLoginRequest(String mobile, String smsCode) {
        String url = "https://m.app.example/app-server/user/login";
        try {
            showProgressDialog();
            loginUser.mobile = mobile;
            loginUser.smsCode = smsCode;
            // The request carries the wm value and device id along with the mobile and code.
            loginUser.wm = LogManager.getInstance().wm;
            loginUser.deviceid = LogUtils.getInstance(this).getDeviceId();
            String json = GsonUtil.toJson(loginUser);
            Call call = HttpUtils.getInstance().getHttpClient().newCall(
                            HttpUtils.getInstance().getPostJsonRequestWithoutToken(url, json));

            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e) {
                    // 由于是在子线程中要显示提示框，所以这里要用Handler机制显示

                    Message msg = mLoginHandler.obtainMessage(ServerErrorCode.FAILED.getCode());
                    mLoginHandler.sendMessage(msg);

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // 获得返回的String类型内容
                    String body = response.body().string();
                    try {
                        // The TypeToken lets Gson build content as a UserDTO rather than a generic
                        // map.
                        Type objectType = new TypeToken<JSONResult<UserDTO>>() {
                        }.getType();
                        JSONResult<UserDTO> jsonResult = GsonUtil.fromJson(
                                        body, objectType);

                        if (checkBusinessError(jsonResult)) {

                            onBusinessError(ServerErrorCode.parse(jsonResult.code));
                        } else {
                            //保存登录用户
                            saveUser(jsonResult.content);
                        }
                    } catch (Exception e) {
                        // Any exception in the try block, whether from parsing, a null result or
                        // saveUser itself, is reported as SMS_VERIFY_ERROR, which shows the
                        // incorrect-code message.
                        onBusinessError(ServerErrorCode.SMS_VERIFY_ERROR);
                    }
                }

                /**
                 * 业务错误码处理
                 * @param serverErrorCode 服务器返回的错误码
                 */
                public void onBusinessError(ServerErrorCode serverErrorCode) throws IOException {

                    Message msg;
                    // SMS_VERIFY_ERROR keeps its own code; every other code becomes FAILED.
                    switch (serverErrorCode) {
                        case SMS_VERIFY_ERROR:
                            msg = mLoginHandler.obtainMessage(ServerErrorCode.SMS_VERIFY_ERROR
                                    .getCode());
                            mLoginHandler.sendMessage(msg);

                            break;

                        default:
                            msg = mLoginHandler.obtainMessage(ServerErrorCode.FAILED.getCode());
                            mLoginHandler.sendMessage(msg);
                            break;
                    }

                }

            });

        } catch (Exception e) {
            showError("网络请求错误");
        }
    }


    public void onRequestSmsCodeSuccessful() {
        // 开始验证码倒计时
        countdown = CountdownHelper.newCountdown(60, new Runnable() {

            @Override
            public void run() {
                Button btnSendSms = (Button) LoginActivity.this.findViewById(R.id.login_phone_btn);
                // If a tick runs while countdown is still unassigned, it waits 200 ms once before
                // reading it.
                if (countdown == null) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {

                    }
                }
                btnSendSms.setEnabled(countdown.isTimeUp());
                btnSendSms
                        .setText(countdown.isTimeUp() ? LoginActivity.this.getString
                                        (R.string.login_btn_sms_new) : LoginActivity
                                        .this.getString(R.string.s_countdown,
                                        String.valueOf(countdown.getRemains())));
                if (countdown.isTimeUp()) {
                    countdown.dispose();
                    countdown = null;
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.dismissProgressDialog();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Disposing stops the countdown's ticks once the activity is gone.
        if (countdown != null) {
            countdown.dispose();
            countdown = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (countdown != null) {
            // The countdown is paused in onPause and resumed here, so it only ticks while the
            // screen is in the foreground.
            countdown.resume();
        }
        // The keyboard detection in onLayoutChange depends on this listener being attached to the
        // root view.
        this.activityRootView.addOnLayoutChangeListener(this);
        dismissProgressDialog();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (countdown != null) {
            countdown.pause();
        }
        dismissProgressDialog();
    }

    /**
     * 登录请求业务逻辑处理
     */
    private Handler mLoginHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            dismissProgressDialog();
            ServerErrorCode errorCode = ServerErrorCode.parse(msg.what);
            String error = "网络错误";
            switch (errorCode) {
                case SMS_VERIFY_ERROR:
                    error = LoginActivity.this.getString(R.string.login_error_incorrect_sms_code);
                    break;
                case SMS_SEND_ERROR:
                    error = LoginActivity.this.getString(R.string.login_error_limit_sms_code);
                    break;
                default:
                    break;
            }
            WidgetUtil.getInstance().toastWarnning(LoginActivity.this, error);

            super.handleMessage(msg);
        }
    };

    @Override
    protected void dealWithHeader(View v, int which) {
        // Only the back button is handled; it simply finishes the activity.
        if (which == HeaderView.HEADER_BACK) {

            this.finish();
        }
    }

    /**
     * Delivered on a background thread. An empty access token only dismisses the progress dialog;
     * otherwise the WeChat user is exchanged for a server token.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserEvent(WXEvent userEvent) {
        UserDTO userDTO = userEvent.getUserDTO();
        if (TextUtils.isEmpty(userDTO.accessToken)) {
            dismissProgressDialog();
        } else {
            //获取后台token
            getBenewToken(userEvent.getUserDTO());
        }
    }

    /**
     * 微信登录
     */
    private void gotoWXVerify() {
        showProgressDialog();
        LogEventsManager.getInstance().addEvent("loginPage_weixin_click");
        // The scope asks for the user's profile info. The outcome is handled when a WXEvent
        // reaches onUserEvent.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "weixin_benew_login_state";
        benewApp.getInstance().getWxApi().sendReq(req);

    }

    /**
     * 获取后台token
     *
     * @param userDTO 微信授权后的用户信息
     */
    private void getBenewToken(UserDTO userDTO) {
        // The whole WeChat user object is posted as the request body.
        String json = new Gson().toJson(userDTO);
        Call call = HttpUtils.getInstance().getHttpClient().newCall(
                HttpUtils.getInstance().getPostJsonRequestWithoutToken("https://m.app.example/app-server/user/weChat/login",
                        json));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Network failure is reported straight from the callback thread through showError.
                showError("登录失败");
            }

            @Override
            public void onResponse(Response response)
                    throws IOException {
                String body = response.body().string();
                // This reply is read as a bare UserDTO, with no JSONResult wrapper or code; one
                // without the user's AB test data (an error body, or none) is reported as FAILED.
                UserDTO responseUser = null;
                try {
                    responseUser = new Gson().fromJson(body, UserDTO.class);
                } catch (JsonSyntaxException e) {
                }
                // saveUser reads abTestDTO.type, so a reply without abTestDTO stops here before
                // saveUser is reached.
                if (responseUser == null || responseUser.abTestDTO == null) {
                    mLoginHandler.sendMessage(mLoginHandler.obtainMessage(ServerErrorCode.FAILED.getCode()));
                    return;
                }
                saveUser(responseUser);
            }
        });
    }

    /**
     * 判断业务错误
     *
     * @param jsonResult 服务器返回的结果
     * @return boolean
     */
    private boolean checkBusinessError(JSONResult jsonResult) {
        // Only an exact match with SUCCESS_CODE counts as success.
        return jsonResult.code != JSONResult.SUCCESS_CODE;
    }


    private void saveUser(UserDTO userDTO) {
        // Builds a fresh model with the fixed USER_MODEL_ID, so saveOrUpdate replaces the one
        // stored user instead of adding rows. userDTO.abTestDTO must be non-null, or the AB-test
        // lines below throw.
        userModel = new UserModel();
        userModel.setId(AcountUtil.USER_MODEL_ID);
        userModel.setAccessToken(userDTO.accessToken);
        userModel.setBenewId(userDTO.benewId);
        userModel.setBenewToken(userDTO.benewToken);
        userModel.setCity(userDTO.city);
        userModel.setCountry(userDTO.country);
        userModel.setHeadimgurl(userDTO.headimgurl);
        userModel.setMobile(userDTO.mobile);
        userModel.setNickname(userDTO.nickname);
        userModel.setOpenId(userDTO.openId);
        userModel.setProvince(userDTO.province);
        userModel.setRefreshToken(userDTO.refreshToken);
        userModel.setRefreshTokenDate(userDTO.refreshTokenDate);
        userModel.setSex(userDTO.sex);
        userModel.setSmsCode(userDTO.smsCode);
        userModel.setSubscribeIPO(userDTO.subscribeIPO);
        userModel.setUnionId(userDTO.unionId);
        userModel.setWm(userDTO.wm);
        userModel.setCuacctCode(userDTO.cuacctCode);
        userModel.setAbTestUserType(userDTO.abTestDTO.type);
        userDaoService.saveOrUpdate(userModel);
        // After the user is stored, the guest mobile is cleared, trade data is sent, the guest
        // flag is turned off and the AB-test type is recorded, in that order.
        AcountUtil.getInstance().setGuestMobile(this, null);
        GuestUtil.getInstance().sendTradeDB(this);
        AcountUtil.getInstance().setIsGuest(this, false);
        AcountUtil.getInstance().setAbTestUserType(this, userDTO.abTestDTO.type);

        //刷新用户的交易绑定数据
        TradeBindUtil.getInstance().refreshUserData(this);

        //绑定用户的别名到jpush
        JPushInterface.setAlias(this, userDTO.benewId, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {

            }
        });

        LogEventsManager.getInstance().identify(userDTO);

        // Navigation happens last, after every store and registration step, and this screen then
        // finishes.
        IntentUtil.gotoMainTab(this);
        finish();
    }


    private void showError(String error) {
        dismissProgressDialog();
        WidgetUtil.getInstance().toastWarnning(this, error);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //软键盘弹出
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            hide();
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            show();
        }
    }

    private void hide() {
        // While the keyboard is up, the logo and WeChat button are removed and the form is pulled
        // up to a 70 dp top margin.
        loginImg.setVisibility(View.GONE);
        weixinBtn.setVisibility(View.GONE);
        params.setMargins(0, benewUtil.dip2px(this, 70), 0, 0);
        centerLayout.setLayoutParams(params);
    }

    private void show() {
        // When the keyboard closes, both views come back and the top margin returns to 240 dp.
        loginImg.setVisibility(View.VISIBLE);
        weixinBtn.setVisibility(View.VISIBLE);
        params.setMargins(0, benewUtil.dip2px(this, 240), 0, 0);
        centerLayout.setLayoutParams(params);
    }

    private String maskPhoneNumber(String phoneNumber) {
        //将手机号中间四位换成****
        return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

    }
}
