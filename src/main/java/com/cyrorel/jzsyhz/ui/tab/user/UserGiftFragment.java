package com.cyrorel.jzsyhz.ui.tab.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.user.UserGiftRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseFragment;
import com.cyrorel.jzsyhz.entity.GiftEntity;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;

/**
 * 礼包列表：TYPE_ALL 全部礼包，TYPE_USER 我的礼包，TYPE_GAME 一个游戏的礼包（由setGiftEntity给出）
 */
public class UserGiftFragment extends BaseFragment {

    public interface UserGiftDelegate {
        void show();

        void onRefresh(GiftEntity giftEntity);
    }

    int type;
    UserGiftDelegate delegate;
    GiftEntity giftEntity;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    public static UserGiftFragment newInstance(int type, UserGiftDelegate delegate) {
        UserGiftFragment f = new UserGiftFragment();
        f.type = type;
        f.delegate = delegate;
        return f;
    }

    public void setGiftEntity(GiftEntity giftEntity) {
        this.giftEntity = giftEntity;
        if (view != null) {
            showData();
        }
    }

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
            if (giftEntity != null) {
                showData();
            }
        }
        return view;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible && delegate != null) {
            delegate.show();
        }
        if (isVisible && isFirst) {
            isFirst = false;
            loadData();
        }
    }

    public void loadData() {
        if (type == UserGiftRecyclerAdapter.TYPE_GAME) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        String url = type == UserGiftRecyclerAdapter.TYPE_USER ? "gifts/?mod=myGift" : "gifts/?mod=page";
        HttpHelp.getIstance(context).post(url, null, new HttpHelpCallback<GiftEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (giftEntity == null)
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
            public void onSuccess(GiftEntity obj, int id) {
                super.onSuccess(obj, id);
                giftEntity = obj;
                showData();
                if (delegate != null) {
                    delegate.onRefresh(obj);
                }
            }
        });
    }

    public void showData() {
        recyclerView.setAdapter(new UserGiftRecyclerAdapter(context, giftEntity, type, new UserGiftRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        }));
    }
}
