/*
 * Points-mall goods list. It gives BaseListActivity the title and the "mall/?mod=goods" endpoint,
 * the base class does the loading, and showData binds the loaded data to
 * JiFenShangChengRecyclerAdapter. Tapping an item does nothing.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import com.cyrorel.jzsyhz.adapter.found.JiFenShangChengRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseListActivity;
import com.cyrorel.jzsyhz.entity.JiFenShangChengEntity;

/**
 * 积分商城
 */
public class JiFenShangChengActivity extends BaseListActivity<JiFenShangChengEntity> {

    @Override
    public String getListTitle() {
        return "兑换商城";
    }

    @Override
    public String getUrl() {
        return "mall/?mod=goods";
    }

    @Override
    public void showData() {
        recyclerView.setAdapter(new JiFenShangChengRecyclerAdapter(context, data, new JiFenShangChengRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        }));
    }
}
