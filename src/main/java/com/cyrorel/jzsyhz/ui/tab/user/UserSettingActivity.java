/*
 * Settings screen for the number of parallel downloads, the notification switch, clearing the
 * cache, checking for app updates and opening the about page. onCreate sets up the app bar and
 * error view, then initView attaches one shared click listener and calls loadData, which calls
 * showData to fill every row from AppGlobal, FileUtils and the app version name. A changed setting
 * is written back through AppGlobal as soon as the user confirms it. The cache row calls showData
 * again afterwards so the new size appears.
 */
package com.cyrorel.jzsyhz.ui.tab.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.openview.dialog.EditDialog;
import com.cyrorel.jzsyhz.ui.WebViewActivity;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.FileUtils;
import com.cyrorel.jzsyhz.util.UpdateUtils;

/**
 * 设置
 */

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.max_thread_layout)
    LinearLayout maxThreadLayout;
    @Bind(R.id.max_thread_text)
    TextView maxThreadText;
    @Bind(R.id.notification_box)
    CheckBox notificationBox;
    @Bind(R.id.cache_layout)
    LinearLayout cachelayout;
    @Bind(R.id.cache_text)
    TextView cacheText;
    @Bind(R.id.update_layout)
    LinearLayout updateLayout;
    @Bind(R.id.update_text)
    TextView updateText;
    @Bind(R.id.about_layout)
    LinearLayout aboutLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.user_setting_activity);
        initAppBar(null, "设置");
        initErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseHiddeErrorView();
                loadData();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        // Every row shares onClick, which chooses what to do by view id.
        cachelayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        maxThreadLayout.setOnClickListener(this);
        notificationBox.setOnClickListener(this);
        loadData();
    }

    @Override
    public void loadData() {
        showData();
    }

    @Override
    public void showData() {
        // Values are read fresh on each call, so running showData after a change refreshes all
        // four rows.
        maxThreadText.setText(String.valueOf(AppGlobal.getIstance(context).getThreadPoolMax()));
        notificationBox.setChecked(AppGlobal.getIstance(context).isNotificationShow());
        cacheText.setText(FileUtils.getCacheSize(context));
        updateText.setText(AppUtils.getAppVersionName(context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notification_box:
                // A CheckBox has already toggled when its click listener runs, so isChecked is the
                // new state and is saved as it is.
                AppGlobal.getIstance(context).setNotificationShow(notificationBox.isChecked());
                break;
            case R.id.max_thread_layout:
                // A new dialog is built on each tap and accepts only numeric input.
                new EditDialog(context, InputType.TYPE_CLASS_NUMBER, "同时下载任务数量设置", "", "请输入数量", "取消", "确定", new EditDialog.EditDialogDelegate() {
                    @Override
                    public void okOnClick(EditDialog dialog) {
                        int max;
                        try {
                            max = Integer.valueOf(dialog.edit.getText().toString());
                        } catch (NumberFormatException e) {
                            // empty or non-numeric input falls through to the range hint
                            max = 0;
                        }
                        // Only 3 to 10 are accepted. For example, 5 is saved, shown and closes the
                        // dialog, while 2, 11, or 0 from unreadable input keep the dialog open
                        // with the range toast.
                        if (max < 11 && max > 2) {
                            AppGlobal.getIstance(context).setThreadPoolMax(max);
                            maxThreadText.setText(String.valueOf(max));
                            dialog.dismiss();
                        } else {
                            AppUtils.toast(context, "数量不可以大于10并且不可以小于3");
                        }
                    }

                    @Override
                    public void cancelOnClick(EditDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.cache_layout:
                baseShowDialog("删除中");
                // The completion callback re-reads the cache size through showData and closes the
                // dialog, whatever isSuccess is.
                FileUtils.deleteCacheFile(context, new FileUtils.FileUtilsDelegate() {
                    @Override
                    public void onDeleteEnd(boolean isSuccess) {
                        showData();
                        baseDismissDialog();
                    }
                });
                break;
            case R.id.update_layout:
                baseShowDialog("加载中");
                // The loading dialog closes on every result. A toast appears only when no update
                // is found, and the update case is left to UpdateUtils.
                new UpdateUtils(context).checkApp("gamehandle?mod=appStart", new UpdateUtils.UpdateUtilsDelegate() {
                    @Override
                    public void onResult(boolean isUpdate) {
                        baseDismissDialog();
                        if (!isUpdate)
                            AppUtils.toast(context, "当前已是最新版本");
                    }
                });
                break;
            case R.id.about_layout:
                // The about page opens in WebViewActivity, which receives the address under the
                // extra key url.
                Intent toWeb = new Intent(context, WebViewActivity.class);
                toWeb.putExtra("url", "http://app-site.example/about.html");
                baseStartActivity(toWeb);
                break;
        }
    }
}
