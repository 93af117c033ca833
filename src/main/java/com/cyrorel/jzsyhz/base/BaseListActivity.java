/*
 * Base for list screens that load everything in one request. onCreate applies the shared layout,
 * sets the app bar title from getListTitle, wires the views, then calls loadData. loadData posts
 * to getUrl with getListParams, parses the reply into data as the subclass's type argument T, and
 * calls showData. Pull-to-refresh and the error view's click both run loadData again.
 */
package com.cyrorel.jzsyhz.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

/**
 * 列表页基类：导航栏、下拉刷新、错误视图，请求getUrl()得到T后showData
 */
public abstract class BaseListActivity<T> extends BaseActivity {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    /**
     * The last parsed reply. It stays null until the first success, and onStart uses that to tell
     * a first load from a reload.
     */
    public T data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.base_list_activity);
        initAppBar(null, getListTitle());
        initView();
        loadData();
    }

    public abstract String getListTitle();

    public abstract String getUrl();

    /**
     * Subclasses override this to send request parameters; the default null is passed straight to
     * the post.
     */
    public Map<String, String> getListParams() {
        return null;
    }

    @Override
    public void initView() {
        // The error view hides itself before reloading, so the list area returns while the request
        // runs.
        initErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseHiddeErrorView();
                loadData();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        HttpHelp.getIstance(context).post(getUrl(), getListParams(), new HttpHelpCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Only the very first load shows the blocking dialog; later loads rely on the
                // swipe spinner instead.
                if (data == null)
                    baseShowDialog();
            }

            @Override
            public void onEnd() {
                // Clears the dialog, the error view and the refresh spinner whatever the outcome
                // was.
                super.onEnd();
                baseHiddeErrorView();
                baseDismissDialog();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                // A thrown error labels the error view with "点击重试" (tap to retry); a
                // server-reported failure below uses "点击刷新" (tap to refresh).
                baseShowErrorView(msg, "点击重试");
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                baseShowErrorView(msg, "点击刷新");
            }

            @Override
            public void onSuccess(String obj, int id) {
                super.onSuccess(obj, id);
                // T is read from the runtime class's direct generic superclass. This works only
                // when the concrete class extends BaseListActivity<SomeType> directly. For
                // example, extending BaseListActivity<GameEvaluateEntiy> makes Gson build a
                // GameEvaluateEntiy. A subclass of such a class has a non-parameterized
                // superclass, and the cast fails.
                data = new Gson().fromJson(obj, ((ParameterizedType) BaseListActivity.this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                showData();
            }
        });
    }
}
