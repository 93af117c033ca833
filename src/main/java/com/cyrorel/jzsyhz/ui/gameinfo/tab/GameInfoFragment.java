package com.cyrorel.jzsyhz.ui.gameinfo.tab;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.gameinfo.GameInfoRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseFragment;
import com.cyrorel.jzsyhz.entity.GameEvaluateEntiy;
import com.cyrorel.jzsyhz.entity.GameInfoAlsoEntity;
import com.cyrorel.jzsyhz.entity.GameInfoEntity;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏简介：游戏信息（m/game/?mod=getGame）、评论数、大家还下载了
 */
public class GameInfoFragment extends BaseFragment {

    public interface LoadDataEndDelegate {
        void onSuccess(GameInfoEntity gameInfoEntity, GameEvaluateEntiy gameEvaluateEntiy);
    }

    String id;
    LoadDataEndDelegate delegate;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    GameInfoEntity gameInfoEntity;
    GameEvaluateEntiy gameEvaluateEntiy;
    GameInfoRecyclerAdapter adapter;

    public static GameInfoFragment newInstance(String id, LoadDataEndDelegate delegate) {
        GameInfoFragment f = new GameInfoFragment();
        f.id = id;
        f.delegate = delegate;
        return f;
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

    private Map<String, String> params(String key) {
        Map<String, String> params = new HashMap<>();
        params.put(key, id);
        return params;
    }

    public void loadData() {
        HttpHelp.getIstance(context).post("m/game/?mod=getGame", params("id"), new HttpHelpCallback<GameInfoEntity>() {
            @Override
            public void onStart() {
                super.onStart();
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
            public void onSuccess(GameInfoEntity obj, int code) {
                super.onSuccess(obj, code);
                gameInfoEntity = obj;
                loadEvaluate();
            }
        });
    }

    private void loadEvaluate() {
        HttpHelp.getIstance(context).post("comment?mod=page", params("game_id"), new HttpHelpCallback<GameEvaluateEntiy>() {
            @Override
            public void onSuccess(GameEvaluateEntiy obj, int code) {
                super.onSuccess(obj, code);
                gameEvaluateEntiy = obj;
                delegate.onSuccess(gameInfoEntity, gameEvaluateEntiy);
                loadAlso();
            }
        });
    }

    private void loadAlso() {
        HttpHelp.getIstance(context).post("m/game/?mod=also", params("id"), new HttpHelpCallback<GameInfoAlsoEntity>() {
            @Override
            public void onSuccess(GameInfoAlsoEntity obj, int code) {
                super.onSuccess(obj, code);
                if (adapter == null) {
                    adapter = new GameInfoRecyclerAdapter(context, gameInfoEntity, obj, new GameInfoRecyclerAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                        }
                    });
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setData(gameInfoEntity, obj);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
