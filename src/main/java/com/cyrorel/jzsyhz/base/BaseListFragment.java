package com.cyrorel.jzsyhz.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;

/**
 * 列表Fragment基类：下拉刷新、错误视图，首次可见时loadData
 */
public abstract class BaseListFragment extends BaseFragment {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            initView(R.layout.base_list_fragment);
            initErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseHiddeErrorView();
                    loadData();
                }
            });
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(createLayoutManager());
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onPullRefresh();
                }
            });
        }
        return view;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    public void onPullRefresh() {
        loadData();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible && isFirst) {
            isFirst = false;
            loadData();
        }
    }

    public abstract void loadData();

    /**
     * 是否已有数据：没有时请求显示加载框
     */
    public abstract boolean hasData();

    /**
     * 列表请求的回调：首次加载显示加载框，失败显示错误视图
     */
    public abstract class ListCallback<T> extends HttpHelpCallback<T> {

        @Override
        public void onStart() {
            super.onStart();
            if (!hasData())
                baseShowDialog();
        }

        @Override
        public void onEnd() {
            super.onEnd();
            baseHiddeErrorView();
            baseDismissDialog();
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onError(Exception e, String msg, int id) {
            super.onError(e, msg, id);
            baseShowErrorView(msg, "点击重试");
        }

        @Override
        public void onFailure(String msg, int id) {
            super.onFailure(msg, id);
            baseShowErrorView(msg, "点击刷新");
        }
    }
}
