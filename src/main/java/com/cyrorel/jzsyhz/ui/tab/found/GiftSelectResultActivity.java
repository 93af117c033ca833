/*
 * Searches gifts by the keyword in the edit box and lists the results a page at a time, with
 * pull-to-refresh and load-more on scroll. Each load goes from loadData to getGiftData, which
 * posts the current page and keyword. The callback then replaces or extends giftEntity, sets the
 * footer state and calls showData. page, giftEntity and the footer state are shared by all paths:
 * refresh and the search button reset page to 1, the scroll listener raises it, and failures step
 * it back.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.user.UserGiftRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.GiftEntity;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openview.recycyler.EndlessRecyclerOnScrollListener;
import com.cyrorel.jzsyhz.openview.recycyler.HeaderAndFooterRecyclerViewAdapter;
import com.cyrorel.jzsyhz.openview.recycyler.RecyclerViewStateUtils;
import com.cyrorel.jzsyhz.openview.recycyler.RecyclerViewUtils;
import com.cyrorel.jzsyhz.openview.recycyler.weight.LoadingFooter;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class GiftSelectResultActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.select_btn)
    Button selectBtn;
    @Bind(R.id.select_edit)
    EditText selectEdit;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The 1-based page number of the current or latest request. It is rolled back when a later
     * page fails.
     */
    int page=1;
    /**
     * The size of a full page. A reply with exactly this many items means more pages may follow.
     */
    int pageCount=10;
    /**
     * Stays null until the first successful reply. While it is null, failures show the full error
     * view instead of a toast.
     */
    GiftEntity giftEntity;
    UserGiftRecyclerAdapter userGiftRecyclerAdapter;
    HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.gift_select_result_activity);
        initErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseHiddeErrorView();
                loadData();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        back.setOnClickListener(this);
        selectBtn.setOnClickListener(this);
        //SwipeRefreshLayout
        swipeRefreshLayout.setProgressBackgroundColor(R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reply replace the list rather than extend it.
                page = 1;
                loadData();
            }
        });
        // initView starts no request, so results first appear after a refresh or a press of the
        // search button.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void loadData() {
        getGiftData(selectEdit.getText().toString());
    }

    private void getGiftData(String keyStr) {
        // An empty keyword sends no request, so none of the callbacks below run and the
        // pull-to-refresh spinner is stopped here.
        if (keyStr.length()==0){
            AppUtils.toast(context,"请输入关键字!");
            swipeRefreshLayout.setRefreshing(false);
        }else {
            Map<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("keyword", selectEdit.getText().toString());

            HttpHelp.getIstance(context).post("gifts/?mod=searchGift", params, new HttpHelpCallback<GiftEntity>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The blocking dialog appears only before any data exists. Later loads show
                    // progress only through the spinner or the footer.
                    if (giftEntity == null) {
                        baseShowDialog();
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // Runs once the request ends, to hide the error view, close the dialog and
                    // stop the refresh spinner.
                    baseHiddeErrorView();
                    baseDismissDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(Exception e, String error, int id) {
                    super.onError(e, error, id);
                    if (giftEntity == null) {
                        baseShowErrorView(error, "点击重试");
                    } else {
                        // A failed later page steps page back, so the next load-more asks for the
                        // same page again. For example, if page 3 fails, page returns to 2 and the
                        // next scroll requests 3.
                        if (page != 1) {
                            page--;
                            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
                        }
                        AppUtils.toast(context, error);
                    }
                }

                @Override
                public void onFailure(String error, int id) {
                    super.onFailure(error, id);
                    if (giftEntity == null) {
                        baseShowErrorView(error, "点击刷新");
                    } else {
                        if (page != 1) {
                            page--;
                            // The footer is set to TheEnd after a failure on a later page.
                            // onLoadNextPage skips that state, so no further pages are requested.
                            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                        } else {
                            AppUtils.toast(context, error);
                        }

                    }
                }

                @Override
                public void onSuccess(GiftEntity obj, int id) {
                    super.onSuccess(obj, id);
                    // A full page of 10 items leaves loading open. A short page, such as 7 items,
                    // marks the end of the list.
                    if (obj.getList().size() == pageCount) {
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                    }
                    // Page 1 replaces the data for a new search. Later pages are appended, which
                    // relies on giftEntity already holding an earlier page.
                    if (page == 1) {
                        giftEntity = obj;
                    } else {
                        giftEntity.getList().addAll(obj.getList());
                    }
                    showData();
                }
            });
        }
    }

    @Override
    public void showData() {
        // The first call creates the adapters, the footer and the scroll listener once. Every
        // later call only swaps in the current data and refreshes the list.
        if (userGiftRecyclerAdapter == null) {
            userGiftRecyclerAdapter = new UserGiftRecyclerAdapter(context, giftEntity, UserGiftRecyclerAdapter.TYPE_ALL, new UserGiftRecyclerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });

            // The inner adapter is wrapped so that a footer view can be added below the items.
            headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(userGiftRecyclerAdapter);
            recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);

            RecyclerViewUtils.setFooterView(recyclerView, new LoadingFooter(context));

            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                @Override
                public void onLoadNextPage(View view) {
                    super.onLoadNextPage(view);
                    // skip while a page is already loading or the last page was reached
                    if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading ||
                            RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.TheEnd) {
                        return;
                    }

                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Loading);
                    // page is raised before the request. If the request fails, the callbacks above
                    // undo this.
                    page++;
                    loadData();
                }
            });
        } else {
            // The same adapter is given the current giftEntity, which may be a new object after a
            // page-1 reply.
            userGiftRecyclerAdapter.setData(giftEntity);
            userGiftRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_btn:
                // A new search starts again at page 1, which replaces the old results.
                page = 1;
                loadData();
                break;
            case R.id.back:
                // Closes this screen through the base activity.
                baseFinish();
                break;
        }
    }
}
