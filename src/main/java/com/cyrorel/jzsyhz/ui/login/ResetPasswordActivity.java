/*
 * Lets a user change their password using two text fields, each paired with a checkbox that
 * switches the field's input type, and a submit button. onCreate sets the layout and title, then
 * initView wires the three click listeners. Submit reads the old and new passwords and rejects an
 * empty one with a toast; otherwise it posts both to the server. The request callbacks show a
 * progress dialog while the request runs, toast the outcome, and close the screen on success.
 */
package com.cyrorel.jzsyhz.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.BaseEntity;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

//重置密码
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.userpwd_mm_edit)
    EditText mmEdit;
    @Bind(R.id.userpwd_mm_box)
    CheckBox mmBox;
    @Bind(R.id.userpwd_oldmm_edit)
    EditText oldmmEdit;
    @Bind(R.id.userpwd_oldmm_box)
    CheckBox oldmmBox;
    @Bind(R.id.userpwd_tj_btn)
    Button tjBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.resetpassword_activity);
        initAppBar(null, "重置密码");
        initView();
    }

    @Override
    public void initView() {
        // This dialog is dismissed straight away by showData, reached through loadData, because
        // this screen has nothing to load.
        baseShowDialog();
        mmBox.setOnClickListener(this);
        oldmmBox.setOnClickListener(this);
        tjBtn.setOnClickListener(this);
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

    //修改密码
    private void userPassword(String oldmm, String pwd) {
        // Only the empty string is rejected, so a value made of spaces is sent as is. The old
        // password is checked first, so with both fields empty only the old-password toast
        // appears.
        if (oldmm.equals("")) {
            AppUtils.toast(context, "请填写原密码!");
        } else if (pwd.equals("")) {
            AppUtils.toast(context, "请填写新密码!");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("old", oldmm);
            params.put("new", pwd);
            // onStart and onEnd wrap the request in the progress dialog. onError and onFailure
            // only toast the message passed in and leave the screen open for another try.
            HttpHelp.getIstance(context).post("account/?mod=resetPsd", params, new HttpHelpCallback<BaseEntity>() {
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
                    AppUtils.toast(context, msg);
                }

                @Override
                public void onFailure(String msg, int id) {
                    super.onFailure(msg, id);
                    AppUtils.toast(context, msg);
                }

                @Override
                public void onSuccess(BaseEntity obj, int id) {
                    super.onSuccess(obj, id);
                    // The toast text comes from the server response rather than a fixed string,
                    // and the activity closes only on this path.
                    AppUtils.toast(context, obj.getMsg());
                    baseFinish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both boxes toggle their own field the same way. Keep the two cases in step.
            case R.id.userpwd_mm_box:

                // Checked sets the password variation on its own, and unchecked combines it with
                // the text class. The next submit reads the field's text either way.
                if (mmBox.isChecked()) {
                    mmEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                break;
            case R.id.userpwd_tj_btn:
                // Argument order matters: the old-password field feeds oldmm and the new-password
                // field feeds pwd, matching the "old" and "new" request keys.
                userPassword(oldmmEdit.getText().toString(), mmEdit.getText().toString());
                break;
            case R.id.userpwd_oldmm_box:
                if (oldmmBox.isChecked()) {
                    oldmmEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    oldmmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }
    }
}
