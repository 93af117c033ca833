/*
 * Gift detail list screen built on BaseListActivity; it supplies the title, the request path and
 * the gift "id" parameter from the intent. After the base class loads the detail into data,
 * showData sends a second request for the same game's gifts. Only that response sets the adapter,
 * built from both results.
 */
package com.cyrorel.jzsyhz.ui.gameinfo;

import com.cyrorel.jzsyhz.adapter.gameinfo.GiftInfoRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseListActivity;
import com.cyrorel.jzsyhz.entity.GiftEntity;
import com.cyrorel.jzsyhz.entity.GiftInfoEntity;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 礼包详情（extra "id"、"title"），以及同一游戏的其他礼包
 */
public class GiftInfoActivity extends BaseListActivity<GiftInfoEntity> {

    @Override
    public String getListTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public String getUrl() {
        return "gifts/?mod=getGiftInfo";
    }

    @Override
    public Map<String, String> getListParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        return params;
    }

    @Override
    public void showData() {
        Map<String, String> params = new HashMap<>();
        // Depends on data having been filled by the detail request; both the game id and the gift
        // id come from it.
        params.put("game_id", data.getGift().getGame_id());
        params.put("id", data.getGift().getId());
        HttpHelp.getIstance(context).post("gifts/?mod=gameGift", params, new HttpHelpCallback<GiftEntity>() {
            @Override
            public void onSuccess(GiftEntity obj, int id) {
                super.onSuccess(obj, id);
                // Each successful response sets a new adapter, replacing any earlier one.
                recyclerView.setAdapter(new GiftInfoRecyclerAdapter(context, data, obj, new GiftInfoRecyclerAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                }));
            }
        });
    }
}
