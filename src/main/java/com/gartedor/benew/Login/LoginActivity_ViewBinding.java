/*
 * The constructor finds each required view by id and casts it into the activity's field. For five
 * of these views it also attaches a listener that forwards clicks to an activity method. Those
 * five views are kept in the view2131624... fields so unbind can detach their listeners later.
 * unbind nulls the fields, the listeners and target, and it may run only once.
 */
package com.gartedor.benew.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gartedor.benew.R;

/**
 * Binds LoginActivity's view fields and its five click handlers.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. A null value is what marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131624195;

  private View view2131624196;

  private View view2131624192;

  private View view2131624197;

  private View view2131624198;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from source. A layout
    // without these ids therefore breaks here at bind time, not later. Pairing follows the ids:
    // login_sms_code_btn drives goLogin, and login_phone_btn drives sendSms.
    view = finder.findRequiredView(source, R.id.login_sms_code_btn, "field 'mPhoneLoginButton' and method 'goLogin'");
    target.mPhoneLoginButton = finder.castView(view, R.id.login_sms_code_btn, "field 'mPhoneLoginButton'", Button.class);
    view2131624195 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap calls goLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_phone_btn, "field 'btnSendSms' and method 'sendSms'");
    target.btnSendSms = finder.castView(view, R.id.login_phone_btn, "field 'btnSendSms'", Button.class);
    view2131624196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSms(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_phone_del, "field 'btnLoginPhoneDel' and method 'clear'");
    target.btnLoginPhoneDel = finder.castView(view, R.id.login_phone_del, "field 'btnLoginPhoneDel'", ImageButton.class);
    view2131624192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_lisence, "field 'mLoginLicense' and method 'gotoLicense'");
    // There is no cast here: mLoginLicense receives the plain View.
    target.mLoginLicense = view;
    view2131624197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLicense(p0);
      }
    });
    // loginImg, textMobile, textSmsCode and centerLayout are bound as fields only, with no
    // listener, so unbind only nulls them.
    target.loginImg = finder.findRequiredViewAsType(source, R.id.login_logo, "field 'loginImg'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_login_weixin_btn, "field 'weixinBtn' and method 'gotoLogin'");
    target.weixinBtn = finder.castView(view, R.id.main_login_weixin_btn, "field 'weixinBtn'", TextView.class);
    view2131624198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogin(p0);
      }
    });
    target.textMobile = finder.findRequiredViewAsType(source, R.id.login_mobile, "field 'textMobile'", EditText.class);
    target.textSmsCode = finder.findRequiredViewAsType(source, R.id.sms_code, "field 'textSmsCode'", EditText.class);
    target.centerLayout = finder.findRequiredViewAsType(source, R.id.phone_login_middle_up_layout, "field 'centerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneLoginButton = null;
    target.btnSendSms = null;
    target.btnLoginPhoneDel = null;
    target.mLoginLicense = null;
    target.loginImg = null;
    target.weixinBtn = null;
    target.textMobile = null;
    target.textSmsCode = null;
    target.centerLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // target.
    view2131624195.setOnClickListener(null);
    view2131624195 = null;
    view2131624196.setOnClickListener(null);
    view2131624196 = null;
    view2131624192.setOnClickListener(null);
    view2131624192 = null;
    view2131624197.setOnClickListener(null);
    view2131624197 = null;
    view2131624198.setOnClickListener(null);
    view2131624198 = null;

    // Cleared last, because this is the marker the check at the top reads.
    this.target = null;
  }
}
