/*
 * Base for list fragments. The view tree is built once and returned again on later onCreateView
 * calls. The first time the fragment becomes visible, it calls loadData. For paged lists,
 * setPagedAdapter wraps the adapter with a loading footer; reaching the bottom advances page and
 * loads. The subclass reports each page's row count to showPageEnd and passes a ListCallback to
 * its request, so the dialog, error view and footer follow the outcome. page is shared by refresh,
 * scrolling and the callbacks, and it is stepped back when a next page fails.
 */
package com.cyrorel.jzsyhz.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openview.recycyler.EndlessRecyclerOnScrollListener;
import com.cyrorel.jzsyhz.openview.recycyler.HeaderAndFooterRecyclerViewAdapter;
import com.cyrorel.jzsyhz.openview.recycyler.RecyclerViewStateUtils;
import com.cyrorel.jzsyhz.openview.recycyler.RecyclerViewUtils;
import com.cyrorel.jzsyhz.openview.recycyler.weight.LoadingFooter;
import com.cyrorel.jzsyhz.util.AppUtils;

/**
 * 列表Fragment基类：下拉刷新、错误视图、分页，首次可见时loadData
 */
public abstract class BaseListFragment extends BaseFragment {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    /**
     * Paged lists: the page asked for, and the rows of a full page (a shorter page is the last).
     */
    public int page = 1;
    public int pageCount = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the kept view avoids rebuilding the layout and re-adding listeners when the
        // fragment's view is requested again.
        if (view == null) {
            initView(R.layout.base_list_fragment);
            initErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseHiddeErrorView();
                    loadData();
                }
            });
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            // Subclasses override createLayoutManager to use a grid or another layout.
            recyclerView.setLayoutManager(createLayoutManager());
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onPullRefresh();
                }
            });
        }
        return view;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    public void onPullRefresh() {
        // Resetting to 1 before loading makes the next request ask for the first page again.
        page = 1;
        loadData();
    }

    /**
     * 分页列表：加上尾部，滚动到底时加载下一页
     */
    public void setPagedAdapter(RecyclerView.Adapter adapter) {
        // The footer row lives in the wrapping adapter, and its state is the flag that gates
        // paging below.
        recyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
        RecyclerViewUtils.setFooterView(recyclerView, new LoadingFooter(context));
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                // Ignores the scroll while a page is already in flight or after the last page, so
                // the bottom can't trigger double loads or requests past the end.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Footer state is set to Loading before page++, so further scroll events during
                // the request hit the check above and return.
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Loading);
                page++;
                loadData();
            }
        });
    }

    /**
     * 一页到达后：满页还有下一页，否则到底
     */
    public void showPageEnd(int size) {
        // For example, with pageCount 10, a page of 10 rows leaves the footer Normal so scrolling
        // can load more, while 7 rows sets TheEnd. If the last page happens to hold exactly 10
        // rows, the following request returns fewer rows and ends paging then.
        RecyclerViewStateUtils.setFooterViewState(recyclerView, size == pageCount ? LoadingFooter.State.Normal : LoadingFooter.State.TheEnd);
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        // isFirst is cleared before loading, so later visibility changes don't reload.
        if (isVisible && isFirst) {
            isFirst = false;
            loadData();
        }
    }

    public abstract void loadData();

    /**
     * 是否已有数据：没有时请求显示加载框
     */
    public abstract boolean hasData();

    /**
     * 列表请求的回调：首次加载显示加载框，失败时没有数据显示错误视图，否则提示；
     * 下一页失败时退回上一页
     */
    public abstract class ListCallback<T> extends HttpHelpCallback<T> {

        @Override
        public void onStart() {
            super.onStart();
            // Shows the blocking dialog only when the subclass reports no rows yet.
            if (!hasData())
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
            // With no data, the whole list is replaced by the error view. Otherwise the rows stay.
            // A failed next page steps page back so the same page is requested again, and the
            // footer shows a network error. A toast follows in both cases.
            if (!hasData()) {
                baseShowErrorView(msg, "点击重试");
            } else {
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
            if (!hasData()) {
                baseShowErrorView(msg, "点击刷新");
            } else if (page != 1) {
                page--;
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
            } else {
                AppUtils.toast(context, msg);
            }
        }
    }
}
