/*
 * Lets a user sign in either with a phone number and password or with a phone number and an SMS
 * code, chosen by a radio group that swaps two input panels. Both paths check the input locally,
 * post a login request, then use the returned token to fetch the user's profile. The token and
 * profile are stored in the app-wide holder, and the result set to RESULT_OK, only when that
 * second request succeeds. Sending a code starts a countdown that blocks the send button until it
 * runs out. Register and forgot-password screens open for a result.
 */
package com.cyrorel.jzsyhz.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.UserEntity;
import com.cyrorel.jzsyhz.entity.UserTokenEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openutil.UMUtil;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.close_btn)
    ImageButton closeBtn;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.userloging_dl_radio)
    RadioButton dlRadio;
    @Bind(R.id.userloging_sj_radio)
    RadioButton sjRadio;

    @Bind(R.id.userloging_dl_view)
    LinearLayout dlView;
    @Bind(R.id.userloging_sj_view)
    LinearLayout sjView;

    @Bind(R.id.userloging_sj_yzm_btn)
    TextView yzmBtn;

    @Bind(R.id.userloging_zh_edit)
    EditText zhEdit;
    @Bind(R.id.userloging_mm_edit)
    EditText mmEdit;
    @Bind(R.id.userloging_mm_box)
    CheckBox mmBox;

    @Bind(R.id.userloging_sj_zh_edit)
    EditText sjzhEdit;
    @Bind(R.id.userloging_sj_yzm_edit)
    EditText sjyzmEdit;

    @Bind(R.id.userloging_wjmm_btn)
    TextView wjmmBtn;
    @Bind(R.id.userloging_zc_btn)
    TextView zcBtn;
    @Bind(R.id.userloging_log_btn)
    Button logBtn;

    /**
     * Counts down the resend wait on the send-code button; it is created in initView and cancelled
     * in onDestroy.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used straight after this call, so the base class must have set
        // the layout and bound them by then.
        super.onCreate(savedInstanceState, R.layout.login_activity);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button goes through the base class's finish helper and sets no result.
                baseFinish();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        // showData, which is reached through loadData at the end of this method, dismisses this
        // dialog again.
        baseShowDialog();
        mmBox.setOnClickListener(this);
        wjmmBtn.setOnClickListener(this);
        zcBtn.setOnClickListener(this);
        logBtn.setOnClickListener(this);
        yzmBtn.setOnClickListener(this);

        // 构造CountDownTimer对象
        countDownTimer = new CountDownTimer(AppGlobal.SEND_SMS_TIME, 1000L) {
            public void onTick(long millisUntilFinished) {
                // The button is disabled again on every tick, so it stays unclickable for the
                // whole wait.
                yzmBtn.setClickable(false);
                // Integer division drops the fraction, e.g. 59800 ms left shows as 59秒.
                yzmBtn.setText(millisUntilFinished / 1000 + "秒");
            }

            public void onFinish() {
                // When time is up the button can send again and gets its original label back.
                yzmBtn.setClickable(true);
                yzmBtn.setText("发送验证码");
            }
        };

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the panel of the checked button is visible; any other id leaves both panels
                // as they are.
                switch (checkedId) {
                    case R.id.userloging_dl_radio:
                        dlView.setVisibility(View.VISIBLE);
                        sjView.setVisibility(View.GONE);
                        break;
                    case R.id.userloging_sj_radio:
                        dlView.setVisibility(View.GONE);
                        sjView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        loadData();

    }

    @Override
    public void loadData() {
        showData();
    }

    @Override
    public void showData() {
        // Nothing is fetched for this screen, so showing data only closes the dialog opened in
        // initView.
        baseDismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the register or the password screen also closes this screen. These codes
        // must match the ones passed in onClick.
        switch (requestCode) {
            case AppGlobal.REQUEST_REGISTER:
                if (resultCode == Activity.RESULT_OK) {
                    defaultFinish();
                }
                break;
            case AppGlobal.REQUEST_PASSWORD:
                if (resultCode == Activity.RESULT_OK) {
                    defaultFinish();
                }
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSMS(String userPhone) {
        // The number is checked locally first; an invalid one only shows a toast and sends
        // nothing.
        if (!ValidationUtils.isMobileNO(userPhone)) {
            AppUtils.toast(context, "请正确填写手机号码!");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("user_name", userPhone);
            // The progress dialog spans the request, shown in onStart and dismissed in onEnd; both
            // error and failure show the callback's message as a toast.
            HttpHelp.getIstance(context).post("account/?mod=sendCode", params, new HttpHelpCallback<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    baseShowDialog();
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    baseDismissDialog();
                }

                @Override
                public void onError(Exception e, String msg, int id) {
                    super.onError(e, msg, id);
                    AppUtils.toast(LoginActivity.this.context, msg);
                }

                @Override
                public void onFailure(String msg, int id) {
                    super.onFailure(msg, id);
                    AppUtils.toast(LoginActivity.this.context, msg);
                }

                @Override
                public void onSuccess(String obj, int id) {
                    super.onSuccess(obj, id);
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button free to press.
                    countDownTimer.start();
                }
            });
        }
    }

    /**
     * 用户登录
     */
    private void userLogin(String userPhone, String userPwd) {
        // Checks run in order, phone number then password, and only the first problem is reported;
        // e.g. a bad number with an empty password reports only the number.
        if (!ValidationUtils.isMobileNO(userPhone)) {
            AppUtils.toast(context, "请正确填写手机号码!");
        } else if (userPwd.equals("")) {
            AppUtils.toast(context, "请填写密码!");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("user_name", userPhone);
            params.put("password", userPwd);
            HttpHelp.getIstance(context).post("login/?mod=login", params, new HttpHelpCallback<UserTokenEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    baseShowDialog();
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    baseDismissDialog();
                }

                @Override
                public void onError(Exception e, String msg, int id) {
                    super.onError(e, msg, id);
                    AppUtils.toast(LoginActivity.this.context, msg);
                }

                @Override
                public void onFailure(String msg, int id) {
                    super.onFailure(msg, id);
                    AppUtils.toast(LoginActivity.this.context, msg);
                }

                @Override
                public void onSuccess(UserTokenEntity obj, int id) {
                    super.onSuccess(obj, id);
                    // A login success alone stores nothing; the token goes on to the profile
                    // request, and that request decides the outcome.
                    userInfo(obj);
                }
            });
        }
    }

    /**
     * 用户短信登录
     */
    private void userSMSLogin(String userPhone, String userSMS) {
        // Same order as the password login: the phone number first, then an empty code.
        if (!ValidationUtils.isMobileNO(userPhone)) {
            AppUtils.toast(context, "请正确填写手机号码!");
        } else if (userSMS.equals("")) {
            AppUtils.toast(context, "请填写验证码!");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("user_name", userPhone);
            params.put("code", userSMS);
            HttpHelp.getIstance(context).post("account/?mod=msgLogin", params, new HttpHelpCallback<UserTokenEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    baseShowDialog();
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    baseDismissDialog();
                }

                @Override
                public void onError(Exception e, String msg, int id) {
                    super.onError(e, msg, id);
                    AppUtils.toast(LoginActivity.this.context, msg);
                }

                @Override
                public void onFailure(String msg, int id) {
                    super.onFailure(msg, id);
                    AppUtils.toast(LoginActivity.this.context, msg);
                }

                @Override
                public void onSuccess(UserTokenEntity obj, int id) {
                    super.onSuccess(obj, id);
                    // As with the password login, the token is passed on to fetch the profile.
                    userInfo(obj);
                }
            });
        }
    }

    /**
     * 获取个人信息
     */
    private void userInfo(final UserTokenEntity userTokenEntity) {
        // Needs the token entity from a successful login; the parameter is final because the
        // callback below stores it.
        Map<String, String> params = new HashMap<>();
        params.put("token", userTokenEntity.getToken());
        HttpHelp.getIstance(context).post("account/?mod=getUser", params, new HttpHelpCallback<UserEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                baseShowDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                baseDismissDialog();
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                AppUtils.toast(LoginActivity.this.context, msg);
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                AppUtils.toast(LoginActivity.this.context, msg);
            }

            @Override
            public void onSuccess(UserEntity obj, int id) {
                super.onSuccess(obj, id);
                // Token and profile are saved together only after the profile arrives; if this
                // request fails, this screen leaves the holder unchanged.
                AppGlobal.getIstance(LoginActivity.this.context).setUserTokenEntity(userTokenEntity);
                AppGlobal.getIstance(LoginActivity.this.context).setUserEntity(obj);
                // Marks the login as successful for the caller; the empty intent carries no data
                // back.
                baseSetResult(Activity.RESULT_OK, new Intent());
            }
        });
    }

    /**
     * 友盟第三方登录
     */
    private void umLogin(SHARE_MEDIA shareMedia) {
        // Each callback of this third-party sign-in only prints a marker line; no token or user is
        // stored.
        UMUtil.logUM(this, shareMedia, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                System.out.println("onComplete======");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                System.out.println("onError======");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                System.out.println("onCancel======");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        // For the login button, the checked radio button decides which panel's fields are read; if
        // neither is checked, nothing happens.
        switch (v.getId()) {
            case R.id.userloging_log_btn:
                if (dlRadio.isChecked()) {
                    userLogin(zhEdit.getText().toString(), mmEdit.getText().toString());
                } else if (sjRadio.isChecked()) {
                    userSMSLogin(sjzhEdit.getText().toString(), sjyzmEdit.getText().toString());
                }
                break;
            case R.id.userloging_mm_box:
                if (mmBox.isChecked()) {
                    // Each tap of the box switches the password field between these two input
                    // types.
                    mmEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.userloging_wjmm_btn:
                // These request codes must match the cases in onActivityResult for an OK result to
                // close this screen.
                baseStartActivityForResult(new Intent(context, PasswordActivity.class), AppGlobal.REQUEST_PASSWORD);
                break;
            case R.id.userloging_zc_btn:
                baseStartActivityForResult(new Intent(context, RegisterActivity.class), AppGlobal.REQUEST_REGISTER);
                break;
            case R.id.userloging_sj_yzm_btn:
                // In account mode the code is sent to the number typed in the account field; in
                // phone mode it goes to the phone panel's number.
                if (dlRadio.isChecked()) {
                    sendSMS(zhEdit.getText().toString());
                } else if (sjRadio.isChecked()) {
                    sendSMS(sjzhEdit.getText().toString());
                }
                break;
        }
    }
}
