/*
 * A single list screen for three sources chosen by the "type" extra: local download records,
 * favorites, and download history. Manage mode reads the local database in loadData and makes no
 * request. The other two modes use the base list loading from the favorite or download-log
 * endpoint, then showData converts the entries to APKFileEntity. Both paths end in show, which
 * switches the empty view and creates or updates a single adapter. Manage mode also reloads in
 * onResume.
 */
package com.cyrorel.jzsyhz.ui.tab.user;

import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerYouXiAdapter;
import com.cyrorel.jzsyhz.base.BaseListActivity;
import com.cyrorel.jzsyhz.dbmanage.APKDBManage;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.entity.MainYouXiEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.APKFileEntityCallback;
import com.cyrorel.jzsyhz.network.HttpHelp;

import java.util.List;

/**
 * type 1 下载管理（本地下载记录），2 我的收藏，3 我下载过
 */
public class DCRActivity extends BaseListActivity<MainYouXiEntity> {

    MainMainRecyclerYouXiAdapter adapter;

    int getType() {
        // A missing type defaults to FROM_MANAGE; the values 1 to 3 index the title array.
        return getIntent().getIntExtra("type", MainMainRecyclerYouXiAdapter.FROM_MANAGE);
    }

    @Override
    public String getListTitle() {
        return new String[]{"", "下载管理", "我的收藏", "我下载过"}[getType()];
    }

    @Override
    public String getUrl() {
        // Any type other than FROM_COLLECT maps to the download log, but manage mode never asks
        // for it because loadData skips the request.
        return getType() == MainMainRecyclerYouXiAdapter.FROM_COLLECT ? "gamehandle?mod=getFavorite" : "gamehandle?mod=getDownLog";
    }

    @Override
    public void loadData() {
        if (getType() == MainMainRecyclerYouXiAdapter.FROM_MANAGE) {
            show(AppGlobal.getIstance(context).sqlDataToData(APKDBManage.getIstance(context).selectAll()));
            // No request runs for local data, so the refresh indicator is stopped here directly.
            swipeRefreshLayout.setRefreshing(false);
        } else {
            super.loadData();
        }
    }

    @Override
    public void showData() {
        HttpHelp.getIstance(context).toApkFileEntity(data.getList(), new APKFileEntityCallback() {
            @Override
            public void onSuccess(List<APKFileEntity> list) {
                super.onSuccess(list);
                show(list);
            }
        });
    }

    private void show(List<APKFileEntity> list) {
        // The empty view is set before the adapter, and the adapter is still built or updated when
        // the list is empty.
        if (list.isEmpty()) {
            baseShowErrorView("暂无数据", "点击刷新");
        } else {
            baseHiddeErrorView();
        }
        if (adapter == null) {
            adapter = new MainMainRecyclerYouXiAdapter(context, getType(), list, null);
            adapter.setOnRecyclerChangeItemListener(new MainMainRecyclerYouXiAdapter.OnRecyclerChangeItemListener() {
                // The adapter reports list changes here; only an empty result shows the
                // placeholder again.
                @Override
                public void onChange(List<APKFileEntity> apkFileEntitys) {
                    if (apkFileEntitys.isEmpty()) {
                        baseShowErrorView("暂无数据", "点击刷新");
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the resume before the first load has built an adapter; later resumes reload the
        // local records so the list shows changes made while the screen was hidden.
        if (adapter != null && getType() == MainMainRecyclerYouXiAdapter.FROM_MANAGE) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
    }
}
