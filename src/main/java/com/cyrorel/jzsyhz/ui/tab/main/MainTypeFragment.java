/*
 * Shows a two-column grid of game categories under a header that holds two shortcut images,
 * fetched by posting to "gamehandle?mod=getCate". The view is built once and reused. The first
 * time the fragment becomes visible it triggers the first load, and pull-to-refresh and the error
 * view's retry call loadData again. loadData's callbacks check whether data is still null to
 * choose between full-screen feedback (nothing shown yet) and a toast (a list is already on
 * screen). A tap on a category or on a shortcut opens GameSelectResultActivity with the extras
 * type, title, attr, cat and sort.
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.main.MainTypeRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.base.BaseFragment;
import com.cyrorel.jzsyhz.entity.MainTypeGameEntity;
import com.cyrorel.jzsyhz.global.AppEnum;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.GridDecoration;
import com.cyrorel.jzsyhz.ui.tab.found.GameSelectResultActivity;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.DensityUtils;

public class MainTypeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.header)
    RecyclerViewHeader header;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.all_img)
    ExtendImageView allImg;
    @Bind(R.id.hot_img)
    ExtendImageView hotImg;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the last successful response and stays null until the first success, which is how the
     * callbacks tell a first load from a refresh.
     */
    MainTypeGameEntity data;
    MainTypeRecyclerAdapter mainTypeRecyclerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while view is null, so a view kept from an earlier call is returned
        // without adding listeners or grid decorations a second time.
        if (view == null) {
            initView(R.layout.main_type_fragment);
            //初始化ErrorView
            initErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseHiddeErrorView();
                    loadData();
                }
            });
            //完成界面
            int itemW = DensityUtils.getWindowsWidth(context) / 2 - DensityUtils.dp2px(context, 40);
            // Both images are given this one params object, so they always have the same size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemW, (int) (itemW * 0.4107));
            allImg.setLayoutParams(params);
            allImg.setOnClickListener(this);
            hotImg.setLayoutParams(params);
            hotImg.setOnClickListener(this);
            // The grid has two columns, and the header is attached to this RecyclerView so that it
            // sits above the category items.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.addItemDecoration(new GridDecoration(context, context.getResources().getDrawable(R.drawable.default_grid_gray_divider)));
            header.attachTo(recyclerView);
            //完成刷新
            swipeRefreshLayout.setProgressBackgroundColor(R.color.white);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
        }
        return view;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // isFirst is cleared before loading, so only the first visibility triggers a load;
            // later loads come from refresh or retry.
            if (isFirst) {
                baseShowDialog();
                isFirst = false;
                loadData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //请求网络数据
    public void loadData() {
        // The request is sent with no parameters, and the callbacks below update this fragment's
        // views.
        HttpHelp.getIstance(context).post("gamehandle?mod=getCate", null, new HttpHelpCallback<MainTypeGameEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The blocking dialog appears only while nothing is displayed; on a refresh the
                // swipe spinner is the only progress shown.
                if (data == null) {
                    baseShowDialog();
                }
            }

            @Override
            public void onEnd() {
                // Clears every kind of progress feedback, including the refresh spinner, whichever
                // way the request ended.
                super.onEnd();
                baseHiddeErrorView();
                baseDismissDialog();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                // onError receives an exception and offers a retry on the error view, while
                // onFailure receives only a message; both fall back to a toast once a list is on
                // screen, so existing data stays visible.
                if (data == null) {
                    baseShowErrorView(msg, "点击重试");
                } else {
                    AppUtils.toast(context, msg);
                }
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                if (data == null) {
                    baseShowErrorView(msg, "暂无数据");
                } else {
                    AppUtils.toast(context, msg);
                }
            }

            @Override
            public void onSuccess(MainTypeGameEntity obj, int id) {
                super.onSuccess(obj, id);
                // data is replaced before showData, so the item click listener, which reads the
                // field at click time, indexes the newest list.
                data = obj;
                showData();
            }
        });
    }

    public void showData() {
        // The adapter is created once; later loads swap its data and notify it, so the same
        // adapter and click listener stay attached.
        if (mainTypeRecyclerAdapter == null) {
            mainTypeRecyclerAdapter = new MainTypeRecyclerAdapter(context, data, new MainTypeRecyclerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position is used directly as an index into data.getList(), and context must
                    // be a BaseActivity for the cast below to succeed.
                    Intent intent = new Intent(context, GameSelectResultActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("title", data.getList().get(position).getCat_name());
                    intent.putExtra("attr", AppEnum.ATTR_ALL);
                    intent.putExtra("cat", Integer.valueOf(data.getList().get(position).getCat_id()));
                    intent.putExtra("sort", AppEnum.SORT_NEW);
                    ((BaseActivity) context).baseStartActivity(intent);
                }
            });
            recyclerView.setAdapter(mainTypeRecyclerAdapter);
        } else {
            mainTypeRecyclerAdapter.setData(data);
            mainTypeRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is created before the switch; for an ID other than the two shortcuts it is
        // simply dropped.
        Intent intent = new Intent(context, GameSelectResultActivity.class);
        // The two shortcuts differ only in title and sort (newest vs hottest). Both pass CAT_ALL,
        // where a category item passes its own id.
        switch (v.getId()) {
            case R.id.all_img:
                intent.putExtra("type", 0);
                intent.putExtra("title", "全部游戏");
                intent.putExtra("attr", AppEnum.ATTR_ALL);
                intent.putExtra("cat", AppEnum.CAT_ALL);
                intent.putExtra("sort", AppEnum.SORT_NEW);
                ((BaseActivity) context).baseStartActivity(intent);
                break;
            case R.id.hot_img:
                intent.putExtra("type", 0);
                intent.putExtra("title", "最热游戏");
                intent.putExtra("attr", AppEnum.ATTR_ALL);
                intent.putExtra("cat", AppEnum.CAT_ALL);
                intent.putExtra("sort", AppEnum.SORT_HOT);
                ((BaseActivity) context).baseStartActivity(intent);
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

}
