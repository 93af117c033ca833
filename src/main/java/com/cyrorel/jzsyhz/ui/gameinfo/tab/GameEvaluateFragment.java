/*
 * Comment tab for one game: loads the hot comments, then the newest comments, and shows both in
 * one list. loadData chains the two requests so hotData is set before data and showData, and the
 * delegate receives each new result. Tapping a comment passes its ids to the delegate to start a
 * reply. replyGame and replyUser post a comment or reply, open login first when nobody is signed
 * in, and reload both lists on success.
 */
package com.cyrorel.jzsyhz.ui.gameinfo.tab;

import com.cyrorel.jzsyhz.adapter.gameinfo.GameInfoEvaluateAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.base.BaseListFragment;
import com.cyrorel.jzsyhz.entity.GameEvaluateEntiy;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.ui.login.LoginActivity;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论：最热评论和最新评论，发表评论和回复
 */
public class GameEvaluateFragment extends BaseListFragment {

    /**
     * Implemented by the host to show its reply input, start a reply to a named user and receive
     * refreshed comment data.
     */
    public interface ReplyDelegate {
        void show();

        void onReplyUser(String id, String cid, String userName);

        void onRefresh(GameEvaluateEntiy gameEvaluateEntiy);
    }

    String id;
    ReplyDelegate delegate;
    GameEvaluateEntiy data;
    GameEvaluateEntiy hotData;
    GameInfoEvaluateAdapter adapter;

    public static GameEvaluateFragment newInstance(String id, ReplyDelegate delegate) {
        GameEvaluateFragment f = new GameEvaluateFragment();
        f.id = id;
        f.delegate = delegate;
        return f;
    }

    @Override
    public boolean hasData() {
        // Counts as loaded only after the newest-comments request succeeds; hot comments alone are
        // not enough.
        return data != null;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        // Each time the tab becomes visible the delegate is told to show, before the base class
        // handles the visibility change.
        if (isVisible) {
            delegate.show();
        }
        super.onFragmentVisibleChange(isVisible);
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", id);
        return params;
    }

    public void loadData() {
        // Newest comments are requested only from this success, so a failed hot request leaves
        // both lists unchanged.
        HttpHelp.getIstance(context).post("comment?mod=hot", params(), new ListCallback<GameEvaluateEntiy>() {
            @Override
            public void onSuccess(GameEvaluateEntiy obj, int code) {
                super.onSuccess(obj, code);
                hotData = obj;
                loadNew();
            }
        });
    }

    private void loadNew() {
        HttpHelp.getIstance(context).post("comment?mod=page", params(), new HttpHelpCallback<GameEvaluateEntiy>() {
            @Override
            public void onSuccess(GameEvaluateEntiy obj, int code) {
                super.onSuccess(obj, code);
                data = obj;
                showData();
                // The delegate gets the newest list after the view has been updated.
                delegate.onRefresh(data);
            }
        });
    }

    public void showData() {
        // The adapter is created once; later loads swap both lists into it and redraw.
        if (adapter == null) {
            adapter = new GameInfoEvaluateAdapter(context, data, hotData, new GameInfoEvaluateAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // the position counts the title rows, as the adapter lays them out
                    int hotSize = hotData.getList().size();
                    // Position 0 and position hotSize + 1 are not comment rows. With 3 hot
                    // comments, positions 1-3 map to hot items 0-2, and position 6 maps to newest
                    // item 6 - 2 - 3 = 1.
                    GameEvaluateEntiy.ListBean entity = position <= hotSize ? hotData.getList().get(position - 1)
                            : data.getList().get(position - 2 - hotSize);
                    delegate.onReplyUser(id, entity.getId(), entity.getUser_name());
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(data, hotData);
            adapter.notifyDataSetChanged();
        }
    }

    public void replyGame(String gameId, String content) {
        send("comment?mod=addComment", gameId, null, content);
    }

    public void replyUser(String gameId, String cid, String content) {
        send("comment?mod=reply", gameId, cid, content);
    }

    private void send(String url, String gameId, String cid, String content) {
        // When not logged in, the login screen opens and the content is dropped; nothing is sent.
        if (!AppGlobal.getIstance(context).isLogin()) {
            ((BaseActivity) context).baseStartActivity(LoginActivity.class);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("content", content);
        // cid is sent only for replies; a top-level comment posts just the game id and content.
        if (cid != null) {
            params.put("cid", cid);
        }
        HttpHelp.getIstance(context).post(url, params, new HttpHelpCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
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
                // Errors and server failures both show the returned message.
                AppUtils.toast(context, msg);
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                AppUtils.toast(context, msg);
            }

            @Override
            public void onSuccess(String obj, int id) {
                super.onSuccess(obj, id);
                AppUtils.toast(context, "发表成功");
                // Reloads hot and newest lists so the new comment appears; the existing adapter is
                // updated in place.
                loadData();
            }
        });
    }
}
