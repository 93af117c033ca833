/*
 * The user's own comments. BaseListActivity loads "comment?mod=myComment", and showData builds a
 * fresh adapter on every call. An empty list shows the "no comments" placeholder, both at load and
 * after the adapter reports a change. Tapping a row opens the commented game through its game_id.
 */
package com.cyrorel.jzsyhz.ui.tab.user;

import android.content.Intent;

import com.cyrorel.jzsyhz.adapter.user.UserEvaluationRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseListActivity;
import com.cyrorel.jzsyhz.entity.UserEvaluateEntity;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;

/**
 * 我的评论，可删除，点击打开所评的游戏
 */
public class UserEvaluationActivity extends BaseListActivity<UserEvaluateEntity> {

    @Override
    public String getListTitle() {
        return "我的评论";
    }

    @Override
    public String getUrl() {
        return "comment?mod=myComment";
    }

    @Override
    public void showData() {
        // The placeholder is shown, but the adapter is still attached below.
        if (data.getList().isEmpty()) {
            baseShowErrorView("暂无评论", "点击刷新");
        }
        UserEvaluationRecyclerAdapter adapter = new UserEvaluationRecyclerAdapter(context, data, new UserEvaluationRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, GameInfoActivity.class);
                intent.putExtra("id", data.getList().get(position).getGame_id());
                baseStartActivity(intent);
            }
        });
        adapter.setChangeItemListener(new UserEvaluationRecyclerAdapter.OnRecyclerChangeItemListener() {
            @Override
            public void onChange(UserEvaluateEntity data) {
                if (data.getList().isEmpty()) {
                    baseShowErrorView("暂无评论", "点击刷新");
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
