/*
 * Lets a user set a new password for a mobile number once a verification code has been sent to it.
 * onClick reads the three text fields and routes to sendSMS or userPassword. userPassword chains
 * into userInfo, so the token from the password call reaches AppGlobal, together with the user
 * record, only after the profile request also succeeds, and then baseSetResult reports RESULT_OK.
 * A CountDownTimer shared by initView, sendSMS and onDestroy locks the code button between
 * requests.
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

public class PasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * initView calls methods on these fields at once, so binding must have run before onCreate
     * reaches it.
     */
    @Bind(R.id.userpwd_yzm_btn)
    TextView yzmBtn;
    @Bind(R.id.userpwd_mm_box)
    CheckBox mmBox;
    @Bind(R.id.userpwd_mm_edit)
    EditText mmEdit;
    @Bind(R.id.userpwd_yzm_edit)
    EditText yzmEdit;
    @Bind(R.id.userpwd_zh_edit)
    EditText zhEdit;
    @Bind(R.id.userpwd_tj_btn)
    Button tjBtn;

    /**
     * Null until initView assigns it; started only from the success callback in sendSMS and
     * cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.password_activity);
        initAppBar(null, "忘记密码");
        this.initView();
    }

    @Override
    public void initView() {
        baseShowDialog();
        yzmBtn.setOnClickListener(this);
        mmBox.setOnClickListener(this);
        mmEdit.setOnClickListener(this);
        tjBtn.setOnClickListener(this);

        // Ticks every 1000 ms for AppGlobal.SEND_SMS_TIME milliseconds. It is built before
        // loadData, and clicks are handled later on the UI thread, so the timer exists by the time
        // sendSMS's onSuccess starts it.
        countDownTimer = new CountDownTimer(AppGlobal.SEND_SMS_TIME,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeping the button unclickable on every tick stops a second code request while
                // the countdown runs.
                yzmBtn.setClickable(false);
                // Integer division keeps whole seconds: 59,400 ms left shows 59, so the label
                // changes once per second.
                yzmBtn.setText(millisUntilFinished/1000+"秒");
            }

            @Override
            public void onFinish() {
                // Restoring clickability and the label here is what allows another code request
                // after the full period.
                yzmBtn.setClickable(true);
                yzmBtn.setText("发送验证码");
            }
        };

        // loadData only calls showData, which dismisses the dialog opened at the top of initView,
        // so it opens and closes within this same call and nothing is fetched at start.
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
     * A number rejected by ValidationUtils.isMobileNO gets a toast and no request. The response
     * text is ignored: success only starts the countdown, while an error or failure shows the
     * server's message and leaves the button usable.
     */
    private void sendSMS(String mobile) {
        if (!ValidationUtils.isMobileNO(mobile)) {
            AppUtils.toast(context, "请正确填写手机号码!");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_name",mobile);
        HttpHelp
                .getIstance(context)
                .post("account/?mod=sendCode",
                        params, new HttpHelpCallback<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The dialog opened in onStart is closed in onEnd, so each request
                                // pairs its own show and dismiss.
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
     * Checks run in the order number, code, password, and the first one that fails toasts and
     * returns, so a click shows at most one message. Code and password are rejected only when
     * exactly empty.
     */
    private void userPassword(final String mobile,String code,String password) {
        if (!ValidationUtils.isMobileNO(mobile)) {
            AppUtils.toast(context, "请正确填写手机号码!");
            return;
        }
        if (code.equals("")) {
            AppUtils.toast(context, "请填写验证码!");
            return;
        }
        if (password.equals("")) {
            AppUtils.toast(context, "请填写新密码!");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_name", mobile);
        params.put("code", code);
        params.put("password", password);
        HttpHelp
                .getIstance(context)
                .post("account/?mod=findPsd",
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
                                // The returned token is passed on, not stored; it reaches
                                // AppGlobal only if the profile request in userInfo also succeeds.
                                userInfo(obj);
                            }
                        });
    }

    /**
     * Posts only the token from the previous step. On error or failure just a toast appears and
     * nothing is written to AppGlobal.
     */
    private void userInfo(final UserTokenEntity userTokenEntity){
        Map<String, String> params = new HashMap<String, String>();
        params.put("token",userTokenEntity.getToken());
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
                                // Token and user are stored together before the result is set, so
                                // both are in AppGlobal by the time RESULT_OK is reported.
                                AppGlobal.getIstance(context).setUserTokenEntity(userTokenEntity);
                                AppGlobal.getIstance(context).setUserEntity(obj);
                                // The empty Intent carries no extras; the caller learns of success
                                // only from RESULT_OK.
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
        // Dispatch by view id; clicks from mmEdit, which initView also registers, match no case
        // and fall to default.
        switch (v.getId()) {
            case R.id.userpwd_yzm_btn:
                sendSMS(zhEdit.getText().toString());
                break;
            case R.id.userpwd_mm_box:
                // When checked, mmEdit's input type becomes the password variation flag alone;
                // otherwise it becomes the text class combined with that flag.
                if (mmBox.isChecked()) {
                    mmEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.userpwd_tj_btn:
                userPassword(zhEdit.getText().toString(),yzmEdit.getText().toString(),mmEdit.getText().toString());
                break;
            default:
                break;
        }
    }
}
