/*
 * Topic list built from one post to "m/zts/?mod=page" with no parameters; each result is bound to
 * a newly built adapter. Tapping a topic opens MainProjectInfoActivity, passing the whole ListBean
 * as an extra keyed by its class name.
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.content.Intent;

import com.cyrorel.jzsyhz.adapter.main.MainProjectRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.base.BaseListFragment;
import com.cyrorel.jzsyhz.entity.MainProjectEntity;
import com.cyrorel.jzsyhz.network.HttpHelp;

/**
 * 专题列表，点击打开专题的游戏
 */
public class MainProjectFragment extends BaseListFragment {

    MainProjectEntity data;

    @Override
    public boolean hasData() {
        return data != null;
    }

    public void loadData() {
        HttpHelp.getIstance(context).post("m/zts/?mod=page", null, new ListCallback<MainProjectEntity>() {
            @Override
            public void onSuccess(MainProjectEntity obj, int id) {
                super.onSuccess(obj, id);
                data = obj;
                // A new adapter is made on every load, refreshes included.
                recyclerView.setAdapter(new MainProjectRecyclerAdapter(context, data, new MainProjectRecyclerAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, MainProjectInfoActivity.class);
                        // The fragment's context must be a BaseActivity, or this cast throws.
                        intent.putExtra(MainProjectEntity.ListBean.class.getName(), data.getList().get(position));
                        ((BaseActivity) context).baseStartActivity(intent);
                    }
                }));
            }
        });
    }
}
