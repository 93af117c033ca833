/*
 * Loads a game's detail page as a chain of three posts: the game info, then its comments page,
 * then the "also downloaded" list. Each post starts from the previous one's success callback, so
 * later steps can use the game info already stored. The delegate gets the game info and comments
 * once the second post succeeds. The third post builds the recycler adapter on the first load and
 * refreshes it on later loads, and hasData turns true once the game info has arrived.
 */
package com.cyrorel.jzsyhz.ui.gameinfo.tab;

import com.cyrorel.jzsyhz.adapter.gameinfo.GameInfoRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseListFragment;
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
public class GameInfoFragment extends BaseListFragment {

    /**
     * Host callback, called once per load after both the game info and the comment data are in.
     */
    public interface LoadDataEndDelegate {
        void onSuccess(GameInfoEntity gameInfoEntity, GameEvaluateEntiy gameEvaluateEntiy);
    }

    String id;
    LoadDataEndDelegate delegate;
    GameInfoEntity gameInfoEntity;
    GameInfoRecyclerAdapter adapter;

    public static GameInfoFragment newInstance(String id, LoadDataEndDelegate delegate) {
        GameInfoFragment f = new GameInfoFragment();
        f.id = id;
        f.delegate = delegate;
        return f;
    }

    @Override
    public boolean hasData() {
        return gameInfoEntity != null;
    }

    /**
     * Builds a one-entry map carrying the game id under the given key: the comments endpoint takes
     * it as "game_id", the game endpoints as "id".
     */
    private Map<String, String> params(String key) {
        Map<String, String> params = new HashMap<>();
        params.put(key, id);
        return params;
    }

    public void loadData() {
        // Only this first post uses ListCallback; the two chained posts use plain
        // HttpHelpCallback.
        HttpHelp.getIstance(context).post("m/game/?mod=getGame", params("id"), new ListCallback<GameInfoEntity>() {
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
                // The delegate is called without a null check, so newInstance must be given a
                // non-null delegate.
                delegate.onSuccess(gameInfoEntity, obj);
                loadAlso();
            }
        });
    }

    private void loadAlso() {
        HttpHelp.getIstance(context).post("m/game/?mod=also", params("id"), new HttpHelpCallback<GameInfoAlsoEntity>() {
            @Override
            public void onSuccess(GameInfoAlsoEntity obj, int code) {
                super.onSuccess(obj, code);
                // The adapter is built once and then reused; a later load hands the new game info
                // and list to setData and redraws.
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
