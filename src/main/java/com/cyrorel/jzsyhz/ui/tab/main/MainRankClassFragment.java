/*
 * Shows one ranking, chosen by the type string given to newInstance, as a paged vertical list of
 * games, with the top three also placed in a three-column grid inside the list header. Loading
 * starts the first time the fragment becomes visible. loadData posts type and page; onSuccess
 * replaces or extends data; refreshData converts the whole accumulated list; and showData feeds
 * both adapters. The fields page and data and the footer state together drive paging: scrolling
 * advances page only when the footer allows it, a failed next page rolls page back, and swipe
 * refresh resets page to 1.
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerGridYouXiAdapter;
import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerYouXiAdapter;
import com.cyrorel.jzsyhz.base.BaseFragment;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.entity.MainYouXiEntity;
import com.cyrorel.jzsyhz.network.APKFileEntityCallback;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openview.GridDividerItemDecoration;
import com.cyrorel.jzsyhz.openview.recycyler.EndlessRecyclerOnScrollListener;
import com.cyrorel.jzsyhz.openview.recycyler.HeaderAndFooterRecyclerViewAdapter;
import com.cyrorel.jzsyhz.openview.recycyler.RecyclerViewStateUtils;
import com.cyrorel.jzsyhz.openview.recycyler.RecyclerViewUtils;
import com.cyrorel.jzsyhz.openview.recycyler.weight.LoadingFooter;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏分页
 */
public class MainRankClassFragment extends BaseFragment {

    @Bind(R.id.header)
    RecyclerViewHeader header;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.header_recycler_view)
    RecyclerView headerRecyclerView;

    /**
     * Both adapters are created lazily by the first showData call.
     */
    MainMainRecyclerYouXiAdapter mainMainRecyclerYouXiAdapter;
    MainMainRecyclerGridYouXiAdapter mainMainRecyclerGridYouXiAdapter;

    HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;

    /**
     * Page to request, starting at 1; it is incremented before a next-page request and decremented
     * when that request fails.
     */
    int page = 1;
    /**
     * Expected page size: only a page with exactly this many items leaves paging open.
     */
    int pageCount = 10;
    /**
     * Accumulated response across pages, or null until the first success; page 1 replaces it and
     * later pages append to its list.
     */
    MainYouXiEntity data;
    List<APKFileEntity> apkFileEntities;

    /**
     * Top three entries in grid order, rebuilt on every showData call.
     */
    List<APKFileEntity> topApkFileEntities;

    /**
     * Set only through newInstance and sent as the "type" parameter.
     */
    String type = "";

    public static final MainRankClassFragment newInstance(String type) {
        MainRankClassFragment f = new MainRankClassFragment();
        f.type = type;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while the base class's view is null, so the layout and listeners are
        // built once per fragment instance and later calls return the same view.
        if (view == null) {
            initView(R.layout.main_rankclass_fragment);
            initErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseHiddeErrorView();
                    loadData();
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // Grid spacing of 10 dp converted to pixels, for three columns.
            headerRecyclerView.addItemDecoration(new GridDividerItemDecoration(DensityUtils.dp2px(context, 10), 3, false));
            ((SimpleItemAnimator) headerRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // RecyclerViewHeader needs the layout manager set before attachTo.
            header.attachTo(recyclerView);

            swipeRefreshLayout.setProgressBackgroundColor(R.color.white);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting to page 1 makes onSuccess replace data instead of appending to it.
                    page = 1;
                    loadData();
                }
            });
        }
        return view;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        // isFirst makes this initial load happen once; later loads come from scrolling, swipe
        // refresh or the retry click.
        if (isVisible && isFirst) {
            isFirst = false;
            loadData();
        }
    }

    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", String.valueOf(page));
        HttpHelp.getIstance(context).post("m/paihang/?mod=page", params, new HttpHelpCallback<MainYouXiEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (data == null)
                    baseShowDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                baseHiddeErrorView();
                baseDismissDialog();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                // With nothing loaded yet, the error view replaces the page.
                if (data == null) {
                    baseShowErrorView(msg, "点击重试");
                } else {
                    // A failed next page undoes the increment so the same page is asked for again,
                    // and the footer shows NetWorkError; a page-1 error after data exists only
                    // toasts.
                    if (page != 1) {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
                    }
                    AppUtils.toast(context, msg);
                }
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                if (data == null) {
                    baseShowErrorView(msg, "点击刷新");
                } else {
                    // Unlike onError, a failed next page here ends paging with TheEnd and shows no
                    // toast; only a page-1 failure toasts.
                    if (page != 1) {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                    } else {
                        AppUtils.toast(context, msg);
                    }
                }
            }

            @Override
            public void onSuccess(MainYouXiEntity obj, int id) {
                super.onSuccess(obj, id);
                // A full page of 10 sets the footer to Normal so scrolling can ask for more; a
                // short page, for example 7 items, sets TheEnd and stops paging.
                if (obj.getList().size() == pageCount) {
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                }

                // The list therefore holds pages 1 through page in order.
                if (page == 1)
                    MainRankClassFragment.this.data = obj;
                else
                    data.getList().addAll(obj.getList());

                // Converts the whole accumulated list, not just the new page, so the adapter
                // always receives the full ranking.
                refreshData();
            }
        });
    }

    /**
     * 设置数据
     */
    public void showData() {
        if (mainMainRecyclerYouXiAdapter == null) {
            mainMainRecyclerYouXiAdapter = new MainMainRecyclerYouXiAdapter(context, MainMainRecyclerYouXiAdapter.FROM_MAIN, apkFileEntities, new MainMainRecyclerYouXiAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int subPosition) {
                }
            });

            headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mainMainRecyclerYouXiAdapter);
            recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);

            // The footer goes through the wrapping adapter, so this must follow setAdapter.
            RecyclerViewUtils.setFooterView(recyclerView, new LoadingFooter(context));

            // Added only in the first-build branch, so there is one scroll listener per list.
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

                @Override
                public void onLoadNextPage(View view) {
                    super.onLoadNextPage(view);
                    // Skips the request while one is already loading or after the last page, which
                    // prevents duplicate or useless requests.
                    if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading
                            || RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.TheEnd) {
                        return;
                    }

                    // Setting Loading before the request blocks further scroll triggers until a
                    // callback changes the state again.
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Loading);
                    page++;
                    loadData();
                }
            });
        } else {
            mainMainRecyclerYouXiAdapter.setData(apkFileEntities);
            mainMainRecyclerYouXiAdapter.notifyDataSetChanged();
        }

        // top three shown in the header grid, ordered 2nd, 1st, 3rd
        topApkFileEntities = new ArrayList<>();
        // With fewer than three items, the header grid stays empty and no rank index is set.
        // Otherwise the first three list entries get ranks 1 to 3; for example A, B, C are shown
        // in the grid as B, A, C. These are the same objects the list adapter holds.
        if (apkFileEntities.size() >= 3) {
            apkFileEntities.get(0).setRankIndex(1);
            apkFileEntities.get(1).setRankIndex(2);
            apkFileEntities.get(2).setRankIndex(3);
            topApkFileEntities.add(apkFileEntities.get(1));
            topApkFileEntities.add(apkFileEntities.get(0));
            topApkFileEntities.add(apkFileEntities.get(2));
        }

        // The grid adapter is built once; a three-column GridLayoutManager is attached with it.
        if (mainMainRecyclerGridYouXiAdapter == null) {
            mainMainRecyclerGridYouXiAdapter = new MainMainRecyclerGridYouXiAdapter(context, MainMainRecyclerGridYouXiAdapter.FROM_RANK, topApkFileEntities, new MainMainRecyclerGridYouXiAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int subPosition) {
                }
            });
            headerRecyclerView.setAdapter(mainMainRecyclerGridYouXiAdapter);

            GridLayoutManager manager = new GridLayoutManager(context, 3);
            headerRecyclerView.setLayoutManager(manager);
        } else {
            mainMainRecyclerGridYouXiAdapter.setData(topApkFileEntities);
            mainMainRecyclerGridYouXiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Inside the callback, the parameter named data shadows the MainYouXiEntity field and is
        // the converted list.
        HttpHelp.getIstance(context).toApkFileEntity(data.getList(), new APKFileEntityCallback() {
            @Override
            public void onSuccess(List<APKFileEntity> data) {
                super.onSuccess(data);
                apkFileEntities = data;
                showData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconverts on return only after the first display, when the adapter and data both exist.
        if (mainMainRecyclerYouXiAdapter != null && data != null)
            refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapters, and with them the receivers, exist only after the first showData.
        if (mainMainRecyclerYouXiAdapter != null)
            mainMainRecyclerYouXiAdapter.unregisterReceiver();
        if (mainMainRecyclerGridYouXiAdapter != null)
            mainMainRecyclerGridYouXiAdapter.unregisterReceiver();
    }

}
