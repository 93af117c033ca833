package com.cyrorel.jzsyhz.ui.tab.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.main.MainProjectRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.base.BaseFragment;
import com.cyrorel.jzsyhz.entity.MainProjectEntity;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;

/**
 * 专题列表，点击打开专题的游戏
 */
public class MainProjectFragment extends BaseFragment {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    MainProjectEntity data;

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
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
        }
        return view;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible && isFirst) {
            isFirst = false;
            loadData();
        }
    }

    public void loadData() {
        HttpHelp.getIstance(context).post("m/zts/?mod=page", null, new HttpHelpCallback<MainProjectEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (data == null)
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

            @Override
            public void onSuccess(MainProjectEntity obj, int id) {
                super.onSuccess(obj, id);
                data = obj;
                recyclerView.setAdapter(new MainProjectRecyclerAdapter(context, data, new MainProjectRecyclerAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, MainProjectInfoActivity.class);
                        intent.putExtra(MainProjectEntity.ListBean.class.getName(), data.getList().get(position));
                        ((BaseActivity) context).baseStartActivity(intent);
                    }
                }));
            }
        });
    }
}
