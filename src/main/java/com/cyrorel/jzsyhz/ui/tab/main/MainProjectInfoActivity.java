/*
 * Shows one topic's detail page: a header with title, time, game count and cover image, taken from
 * the MainProjectEntity.ListBean passed in the intent, above a vertical list of the topic's games
 * fetched from the server. onCreate reads the extra and initView sets up the views, then calls
 * loadData, which posts the topic id. On success the response is stored and refreshData converts
 * its game list to APKFileEntity before showData builds or updates the adapter. Whether
 * mainProjectInfoEntity is still null decides between the full-screen dialog or error view and a
 * toast.
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerYouXiAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.entity.MainProjectEntity;
import com.cyrorel.jzsyhz.entity.MainProjectInfoEntity;
import com.cyrorel.jzsyhz.network.APKFileEntityCallback;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.recycyler.HeaderAndFooterRecyclerViewAdapter;
import com.cyrorel.jzsyhz.openview.recycyler.RecyclerViewStateUtils;
import com.cyrorel.jzsyhz.openview.recycyler.RecyclerViewUtils;
import com.cyrorel.jzsyhz.openview.recycyler.weight.LoadingFooter;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专题详情
 */
public class MainProjectInfoActivity extends BaseActivity {

    @Bind(R.id.header)
    RecyclerViewHeader header;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.img)
    ExtendImageView img;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.time_text)
    TextView timeText;
    @Bind(R.id.count_text)
    TextView countText;

    /**
     * Read from the launching intent; initView and loadData dereference it without a check, so the
     * intent has to carry it.
     */
    MainProjectEntity.ListBean mainProjectEntity;

    /**
     * Last successful response, or null until the first success; the callbacks and onResume branch
     * on this null.
     */
    MainProjectInfoEntity mainProjectInfoEntity;

    MainMainRecyclerYouXiAdapter mainMainRecyclerYouXiAdapter;

    /**
     * Wraps the game adapter so that a footer view can be added to the list.
     */
    HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;

    /**
     * Converted game list that showData hands to the adapter; each refreshData replaces it.
     */
    List<APKFileEntity> apkFileEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before initView, which uses the @Bind fields.
        super.onCreate(savedInstanceState, R.layout.main_project_info_activity);
        initAppBar(null, "专题详情");
        // Retry from the full-screen error view hides it and repeats the request.
        initErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseHiddeErrorView();
                loadData();
            }
        });

        // The key is the ListBean class name, so the caller must put the extra under that same
        // key.
        mainProjectEntity = getIntent().getParcelableExtra(MainProjectEntity.ListBean.class.getName());

        initView();
    }

    @Override
    public void initView() {
        baseShowDialog();

        titleText.setText(mainProjectEntity.getTitle());
        timeText.setText(mainProjectEntity.getAdd_time());
        countText.setText("共" + mainProjectEntity.getNum() + "款游戏");

        // The cover height is 0.6523 times the window width; for example, a width of 1080 gives
        // (int) 704.484, which is 704 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getWindowsWidth(context) * 0.6523));
        img.setLayoutParams(params);
        GlideUtils.getIstance(context).loadImage(mainProjectEntity.getImage(), img);

        swipeRefreshLayout.setProgressBackgroundColor(R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // Pulling to refresh reloads the whole topic; this screen has no paging.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // The next line casts the default animator to SimpleItemAnimator and turns off change
        // animations, so rows updated by notifyDataSetChanged do not cross-fade.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // RecyclerViewHeader requires the layout manager to be set before attachTo, which is why
        // this follows it.
        header.attachTo(recyclerView);

        loadData();
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", mainProjectEntity.getId());
        HttpHelp.getIstance(context).post("m/zts/?mod=getZt", params, new HttpHelpCallback<MainProjectInfoEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The blocking dialog is shown only while nothing has loaded; later reloads rely
                // on the swipe spinner.
                if (mainProjectInfoEntity == null)
                    baseShowDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Clears the error view, the dialog and the refresh spinner together when the
                // request ends.
                baseHiddeErrorView();
                baseDismissDialog();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                // With nothing on screen yet, the error view replaces the page and its click
                // retries; otherwise the shown list stays and only a toast appears.
                if (mainProjectInfoEntity == null) {
                    baseShowErrorView(msg, "点击重试");
                } else {
                    AppUtils.toast(context, msg);
                }
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                if (mainProjectInfoEntity == null) {
                    // Same split as onError, with a different retry label.
                    baseShowErrorView(msg, "点击刷新");
                } else {
                    AppUtils.toast(context, msg);
                }
            }

            @Override
            public void onSuccess(MainProjectInfoEntity obj, int id) {
                super.onSuccess(obj, id);
                // Stored before refreshData, which reads the topic's games from it.
                mainProjectInfoEntity = obj;
                refreshData();
            }
        });
    }

    @Override
    public void showData() {
        // The first call builds the adapter chain and the footer; later calls only swap in the new
        // list.
        if (mainMainRecyclerYouXiAdapter == null) {
            mainMainRecyclerYouXiAdapter = new MainMainRecyclerYouXiAdapter(context, MainMainRecyclerYouXiAdapter.FROM_MAIN, apkFileEntities, new MainMainRecyclerYouXiAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int subPosition) {
                }
            });
            headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mainMainRecyclerYouXiAdapter);
            recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);

            // The footer is added through the wrapping adapter, so this must follow setAdapter.
            // Its state is fixed at TheEnd because the whole topic arrives in one response.
            RecyclerViewUtils.setFooterView(recyclerView, new LoadingFooter(context));
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
        } else {
            mainMainRecyclerYouXiAdapter.setData(apkFileEntities);
            mainMainRecyclerYouXiAdapter.notifyDataSetChanged();
        }

    }

    private void refreshData() {
        // Only onSuccess is handled, so if the conversion does not succeed the list keeps its
        // previous contents.
        HttpHelp.getIstance(context).toApkFileEntity(mainProjectInfoEntity.getZt().getGames(), new APKFileEntityCallback() {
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
        // Reconverts the stored games when the screen returns, but only after the first display
        // has created the adapter.
        if (mainMainRecyclerYouXiAdapter != null && mainProjectInfoEntity != null)
            refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only if showData has run, so there is only a receiver to unregister
        // in that case.
        if (mainMainRecyclerYouXiAdapter != null)
            mainMainRecyclerYouXiAdapter.unregisterReceiver();
    }

}
