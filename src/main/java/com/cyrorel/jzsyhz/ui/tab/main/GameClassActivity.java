/*
 * Shows the game list for one navigation entry. The "title" extra names the app bar, and the attr
 * and sort extras (0 if missing) go to a MainClassFragment that covers all categories.
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.os.Bundle;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.global.AppEnum;

/**
 * 导航入口（BT、破解、网游、最热）的游戏列表
 */
public class GameClassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.base_fragment_activity);
        initAppBar(null, getIntent().getStringExtra("title"));
        initView();
    }

    @Override
    public void initView() {
        // cat is fixed to AppEnum.CAT_ALL, so only attr and sort differ between navigation
        // entries.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_layout, MainClassFragment.newInstance(getIntent().getIntExtra("attr", 0), AppEnum.CAT_ALL, getIntent().getIntExtra("sort", 0)))
                .commit();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showData() {
    }
}
