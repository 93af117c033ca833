/*
 * Article channel list in which the "type" extra picks the guide or evaluation channel. The same
 * value titles the page and is sent as the "type" parameter to the paged article endpoint, and
 * tapping an article opens ChannelInfoActivity with its id and the same title.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import android.content.Intent;

import com.cyrorel.jzsyhz.adapter.found.ChannelRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseListActivity;
import com.cyrorel.jzsyhz.entity.ChannelEntity;
import com.cyrorel.jzsyhz.global.AppEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章频道（评测、攻略），点击打开文章
 */
public class ChannelActivity extends BaseListActivity<ChannelEntity> {

    @Override
    public String getListTitle() {
        // Any type other than AppEnum.CHANNEL_GUIDE, including a missing extra, gives the
        // evaluation title.
        return AppEnum.CHANNEL_GUIDE.equals(getIntent().getStringExtra("type")) ? "攻略" : "评测";
    }

    @Override
    public String getUrl() {
        return "m/a/?mod=page";
    }

    @Override
    public Map<String, String> getListParams() {
        Map<String, String> params = new HashMap<>();
        params.put("type", getIntent().getStringExtra("type"));
        return params;
    }

    @Override
    public void showData() {
        recyclerView.setAdapter(new ChannelRecyclerAdapter(context, data, new ChannelRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, ChannelInfoActivity.class);
                intent.putExtra("id", data.getList().get(position).getId());
                // The title is passed along so the detail page shows the same channel name.
                intent.putExtra("title", getListTitle());
                baseStartActivity(intent);
            }
        }));
    }
}
