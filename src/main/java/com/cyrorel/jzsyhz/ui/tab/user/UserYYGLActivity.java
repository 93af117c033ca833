/*
 * Lists the installed apps that are neither system apps nor this app, and uninstalls the app whose
 * row is tapped. loadData builds a fresh list from the package manager, stops the pull-to-refresh
 * spinner and calls showData, which sets a new adapter over that list. onResume reloads only once
 * data has been set, so coming back from the system uninstall screen drops a removed app from the
 * list.
 */
package com.cyrorel.jzsyhz.ui.tab.user;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cyrorel.jzsyhz.adapter.user.UserYYGLRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseListActivity;
import com.cyrorel.jzsyhz.entity.AppInfoEntity;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用管理：设备上安装的应用（系统应用除外），可卸载
 */
public class UserYYGLActivity extends BaseListActivity<List<AppInfoEntity>> {

    @Override
    public String getListTitle() {
        return "应用管理";
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public void loadData() {
        PackageManager pm = getPackageManager();
        data = new ArrayList<>();
        for (ApplicationInfo info : AppUtils.getAllApplicationInfos(context)) {
            // The bitwise test on FLAG_SYSTEM drops system apps, and the package-name check keeps
            // this app from offering to uninstall itself.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(getPackageName())) {
                continue;
            }
            AppInfoEntity entity = new AppInfoEntity();
            entity.setIcon(info.loadIcon(pm));
            entity.setName(info.loadLabel(pm).toString());
            entity.setPackageName(info.packageName);
            try {
                // If a package vanishes between listing and lookup, its version shows as an empty
                // string and the rest of the list still loads.
                entity.setVersion(pm.getPackageInfo(info.packageName, 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                entity.setVersion("");
            }
            data.add(entity);
        }
        swipeRefreshLayout.setRefreshing(false);
        showData();
    }

    @Override
    public void showData() {
        recyclerView.setAdapter(new UserYYGLRecyclerAdapter(context, data, new UserYYGLRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AppUtils.uninstallApk(context, data.get(position).getPackageName());
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (data != null) {
            loadData();
        }
    }
}
