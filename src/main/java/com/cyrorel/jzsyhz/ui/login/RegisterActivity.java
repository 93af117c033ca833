/*
 * Registers an account for a mobile number in two server steps: after a code is requested and
 * entered, userRegister posts number, code and password, and the returned token drives userInfo,
 * which fetches the user record. onClick reads the three fields and routes each button to its
 * method. AppGlobal receives token and user together only after both requests succeed, and then
 * baseSetResult reports RESULT_OK. A CountDownTimer built in initView and started by a successful
 * sendSMS keeps the code button locked between requests.
 */
package com.cyrorel.jzsyhz.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.UserEntity;
import com.cyrorel.jzsyhz.entity.UserTokenEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * initView calls methods on these fields immediately, so they must already be bound when
     * onCreate calls it.
     */
    @Bind(R.id.userregister_yzm_btn)
    TextView yzmBtn;
    @Bind(R.id.userregister_zh_edit)
    EditText zhEdit;
    @Bind(R.id.userregister_mm_edit)
    EditText mmEdit;
    @Bind(R.id.userregister_zc_btn)
    Button zcBtn;
    @Bind(R.id.userregister_yzm_edit)
    EditText yzmEdit;
    @Bind(R.id.userregister_mm_box)
    CheckBox mmBox;


    /**
     * Null until initView assigns it; started from sendSMS's success callback and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.register_activity);
        initAppBar(null, "注册");
        this.initView();
    }

    @Override
    public void initView() {
        baseShowDialog();
        // Three views get this listener; mmEdit is not one of them.
        mmBox.setOnClickListener(this);
        yzmBtn.setOnClickListener(this);
        zcBtn.setOnClickListener(this);

        // One tick per 1000 ms over AppGlobal.SEND_SMS_TIME ms; the countdown begins only after
        // the server accepts a code request.
        countDownTimer = new CountDownTimer(AppGlobal.SEND_SMS_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button stays unclickable through the countdown, so a tap during it sends
                // nothing.
                yzmBtn.setClickable(false);
                // Whole seconds by integer division: 12,999 ms left shows 12.
                yzmBtn.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restoring clickability and the label here is what lets another code be
                // requested.
                yzmBtn.setClickable(true);
                yzmBtn.setText("发送验证码");
            }
        };

        // showData dismisses the dialog opened at the top of initView, so the two happen back to
        // back with no request between them.
        loadData();
    }

    @Override
    public void loadData() {
        showData();
    }

    @Override
    public void showData() {
        baseDismissDialog();
    }

    /**
     * Returns after a toast if ValidationUtils rejects the number. The response text is ignored;
     * only success starts the countdown, and errors or failures toast errMsg while the button
     * stays usable.
     */
    private void sendSMS(String mobile) {
        if (!ValidationUtils.isMobileNO(mobile)) {
            AppUtils.toast(context, "请正确填写手机号码!");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_name", mobile);
        HttpHelp
                .getIstance(context)
                .post("account/?mod=sendCode",
                        params, new HttpHelpCallback<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // Each request opens the dialog in onStart and closes it in onEnd.
                                baseShowDialog();
                            }

                            @Override
                            public void onEnd() {
                                super.onEnd();
                                baseDismissDialog();
                            }

                            @Override
                            public void onError(Exception e, String errMsg, int what) {
                                super.onError(e, errMsg, what);
                                AppUtils.toast(context, errMsg);
                            }

                            @Override
                            public void onFailure(String errMsg, int what) {
                                super.onFailure(errMsg, what);
                                AppUtils.toast(context, errMsg);
                            }

                            @Override
                            public void onSuccess(String obj, int what) {
                                super.onSuccess(obj, what);
                                countDownTimer.start();
                            }
                        });
    }

    /**
     * Only the first failing check toasts, in the order number, code, password; code and password
     * fail only when exactly empty. On success the token entity goes straight to userInfo without
     * being stored.
     */
    private void userRegister(final String mobile, String code, String password) {
        if (!ValidationUtils.isMobileNO(mobile)) {
            AppUtils.toast(context, "请正确填写手机号码!");
            return;
        }
        if (code.equals("")) {
            AppUtils.toast(context, "请填写验证码!");
            return;
        }
        if (password.equals("")) {
            AppUtils.toast(context, "请填写密码!");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_name", mobile);
        params.put("code", code);
        params.put("password", password);
        // This request goes to the register endpoint and its response is parsed as a
        // UserTokenEntity.
        HttpHelp
                .getIstance(context)
                .post("register/?mod=register",
                        params, new HttpHelpCallback<UserTokenEntity>() {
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
                            public void onError(Exception e, String errMsg, int what) {
                                super.onError(e, errMsg, what);
                                AppUtils.toast(context, errMsg);
                            }

                            @Override
                            public void onFailure(String errMsg, int what) {
                                super.onFailure(errMsg, what);
                                AppUtils.toast(context, errMsg);
                            }

                            @Override
                            public void onSuccess(UserTokenEntity obj, int what) {
                                super.onSuccess(obj, what);
                                userInfo(obj);
                            }
                        });
    }

    /**
     * Second step after registration, posting only the token. If it fails, the token from
     * userRegister is dropped and AppGlobal is left unchanged.
     */
    private void userInfo(final UserTokenEntity userTokenEntity) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", userTokenEntity.getToken());
        HttpHelp
                .getIstance(context)
                .post("account/?mod=getUser",
                        params, new HttpHelpCallback<UserEntity>() {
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
                            public void onError(Exception e, String errMsg, int what) {
                                super.onError(e, errMsg, what);
                                AppUtils.toast(context, errMsg);
                            }

                            @Override
                            public void onFailure(String errMsg, int what) {
                                super.onFailure(errMsg, what);
                                AppUtils.toast(context, errMsg);
                            }

                            @Override
                            public void onSuccess(UserEntity obj, int what) {
                                super.onSuccess(obj, what);
                                // Both entities are stored before the result is set, so they are
                                // in AppGlobal when RESULT_OK is reported; the empty Intent adds
                                // no extras.
                                AppGlobal.getIstance(context).setUserTokenEntity(userTokenEntity);
                                AppGlobal.getIstance(context).setUserEntity(obj);
                                baseSetResult(RESULT_OK, new Intent());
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
        // Routes by view id; any other id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.userregister_yzm_btn:
                sendSMS(zhEdit.getText().toString());
                break;
            case R.id.userregister_zc_btn:
                // Field values are read at click time and passed in the order userRegister
                // expects: number, code, password.
                userRegister(zhEdit.getText().toString(), yzmEdit.getText().toString(), mmEdit.getText().toString());
                break;
            case R.id.userregister_mm_box:
                // Checked sets mmEdit's input type to the password variation flag alone; unchecked
                // sets the text class combined with that flag.
                if (mmBox.isChecked()) {
                    mmEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            default:
                break;
        }
    }
}
