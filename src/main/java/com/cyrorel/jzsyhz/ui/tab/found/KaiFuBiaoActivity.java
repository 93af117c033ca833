/*
 * Server-opening schedule list. BaseListActivity loads "m/kaifu/?mod=page" into data, and showData
 * binds it to KaiFuBiaoRecyclerAdapter. Tapping an entry opens the detail page of the game it
 * belongs to.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import android.content.Intent;

import com.cyrorel.jzsyhz.adapter.found.KaiFuBiaoRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseListActivity;
import com.cyrorel.jzsyhz.entity.KaiFuBiaoEntity;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;

/**
 * 开服表，点击打开该游戏
 */
public class KaiFuBiaoActivity extends BaseListActivity<KaiFuBiaoEntity> {

    @Override
    public String getListTitle() {
        return "开服表";
    }

    @Override
    public String getUrl() {
        return "m/kaifu/?mod=page";
    }

    @Override
    public void showData() {
        recyclerView.setAdapter(new KaiFuBiaoRecyclerAdapter(context, data, new KaiFuBiaoRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, GameInfoActivity.class);
                // The entry's game_id is what goes out as the "id" extra, so GameInfoActivity
                // opens that game.
                intent.putExtra("id", data.getList().get(position).getGame_id());
                baseStartActivity(intent);
            }
        }));
    }
}
