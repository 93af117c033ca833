/*
 * Lets the user type feedback of up to MAX_LENGTH characters, with a live counter, and posts it to
 * "account/?mod=guestbook". onCreate sets the layout and the app bar, registers a retry handler on
 * the error view, and then calls initView. initView shows a loading dialog, which loadData closes
 * at once through showData, because the screen has nothing to fetch. On a successful submission a
 * MessageDialog shows the server's message, and closing it finishes the activity.
 */
package com.cyrorel.jzsyhz.ui.tab.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.BaseEntity;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openview.dialog.MessageDialog;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class UserIdeaActivity extends BaseActivity {
    @Bind(R.id.content_edit)
    EditText contentEdit;
    @Bind(R.id.count_text)
    TextView countText;
    @Bind(R.id.tj_btn)
    Button tjBtn;

    /**
     * Used both as the input length limit and as the counter's denominator; the filter reads it
     * only once, in initView, so a later change would alter the counter but not the limit.
     */
    int MAX_LENGTH = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.user_idea_activity);
        initAppBar(null, "意见反馈");
        //初始化ErrorView
        initErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseHiddeErrorView();
                loadData();
            }
        });
        //完成界面
        initView();
    }

    @Override
    public void initView() {
        // Shown here and dismissed by loadData, which goes through showData, before initView
        // returns.
        baseShowDialog();
        tjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIdea(contentEdit.getText().toString());
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range; with 37 characters typed
                // the counter shows "37/200".
                String content = contentEdit.getText().toString();
                countText.setText(content.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The length filter truncates typed or pasted text at MAX_LENGTH, so the counter never
        // exceeds its limit.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        // Sets the starting counter text, because the watcher fires only when the text changes.
        countText.setText("0/" + MAX_LENGTH);
        loadData();
    }

    @Override
    public void loadData() {
        // No request is made; loading consists only of showing, which also makes the error view's
        // retry just close the dialog.
        showData();
    }

    @Override
    public void showData() {
        baseDismissDialog();
    }

    private void sendIdea(String content) {
        // Only an exactly empty string is rejected; text made only of whitespace is still sent.
        if (content.equals("")) {
            AppUtils.toast(context, "请填写意见!");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("content", content);
            HttpHelp.getIstance(context).post("account/?mod=guestbook", params, new HttpHelpCallback<BaseEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The submitting dialog stays up until onEnd dismisses it, however the request
                    // ends.
                    baseShowDialog("提交中");
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    baseDismissDialog();
                }

                @Override
                public void onError(Exception e, String msg, int id) {
                    super.onError(e, msg, id);
                    // Errors and failures show the message as a toast and keep the screen open, so
                    // the typed text stays available to resend.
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
                    // The dialog shows the server's message, and both delegate methods dismiss it
                    // and then finish, so either button closes the screen.
                    MessageDialog messageDialog = new MessageDialog(context, "意见反馈", obj.getMsg(), "", "确定", new MessageDialog.MessageDialogDelegate() {
                        @Override
                        public void cancelOnClick(MessageDialog dialog) {
                            dialog.dismiss();
                            defaultFinish();
                        }

                        @Override
                        public void okOnClick(MessageDialog dialog) {
                            dialog.dismiss();
                            defaultFinish();
                        }
                    });
                    messageDialog.show();
                }
            });
        }
    }
}
