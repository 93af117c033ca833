/*
 * Hosts a game list fragment under a search box. The "type" extra picks the starting list: 0 or
 * absent shows the filtered list built from attr, cat and sort, with the title as the box's hint;
 * any other value searches with rec and keyword and fills the box with the keyword. Each press of
 * the search button swaps in a fresh name search for the typed text.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.ui.tab.main.MainClassFragment;
import com.cyrorel.jzsyhz.util.AppUtils;

/**
 * 游戏列表：type 0 按分类浏览（title、attr、cat、sort），type 1 搜索（rec、keyword）
 */
public class GameSelectResultActivity extends BaseActivity {

    EditText selectEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.game_select_result_activity);
        initView();
    }

    @Override
    public void initView() {
        selectEdit = (EditText) findViewById(R.id.select_edit);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseFinish();
            }
        });
        findViewById(R.id.select_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty box is rejected; text that is all spaces passes, since
                // nothing is trimmed.
                if (selectEdit.getText().toString().equals("")) {
                    AppUtils.toast(context, "关键字不得为空");
                    return;
                }
                // Searches started from the box always use rec "game", whatever rec the activity
                // was opened with.
                show(MainClassFragment.newSearchInstance("game", selectEdit.getText().toString()));
            }
        });
        if (getIntent().getIntExtra("type", 0) == 0) {
            selectEdit.setHint(getIntent().getStringExtra("title"));
            // Missing attr, cat or sort extras default to 0.
            show(MainClassFragment.newInstance(getIntent().getIntExtra("attr", 0), getIntent().getIntExtra("cat", 0), getIntent().getIntExtra("sort", 0)));
        } else {
            selectEdit.setText(getIntent().getStringExtra("keyword"));
            show(MainClassFragment.newSearchInstance(getIntent().getStringExtra("rec"), getIntent().getStringExtra("keyword")));
        }
    }

    /**
     * 每次搜索换一个新列表，从第1页开始
     */
    private void show(MainClassFragment fragment) {
        // replace keeps exactly one list fragment in the container, dropping the previous list.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment).commit();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showData() {
    }
}
