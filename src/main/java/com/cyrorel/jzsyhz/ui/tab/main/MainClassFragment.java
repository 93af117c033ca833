/*
 * Paged game list used both for filtered browsing and for keyword search. The factories store
 * either attr/cat/sort or rec/keyword as string arguments. loadData copies every argument into the
 * request, adds the page number, and uses the search endpoint whenever a keyword is present. Each
 * result is converted to APKFileEntity objects before showData builds or refreshes the adapter.
 * createAdapter, setAdapterData and unregisterReceiver are the hooks the grid subclass overrides
 * to switch adapter types.
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerYouXiAdapter;
import com.cyrorel.jzsyhz.base.BaseListFragment;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.entity.MainYouXiEntity;
import com.cyrorel.jzsyhz.network.APKFileEntityCallback;
import com.cyrorel.jzsyhz.network.HttpHelp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏分页列表：按attr/cat/sort筛选（m/list/?mod=page），或按关键字搜索（m/list/?mod=search）
 */
public class MainClassFragment extends BaseListFragment {

    RecyclerView.Adapter adapter;
    MainYouXiEntity data;
    /**
     * Converted entries covering the whole accumulated list, replaced after every page.
     */
    List<APKFileEntity> apkFileEntities;

    public MainClassFragment() {
        // Page size of 16 for the base list; setting it in the constructor gives subclasses the
        // same value.
        pageCount = 16;
    }

    public static MainClassFragment newInstance(int attr, int cat, int sort) {
        return withArguments(new MainClassFragment(), attr, cat, sort);
    }

    /**
     * Values are stored as strings so that loadData can copy every key the same way with
     * getString; the type parameter lets a subclass get its own type back.
     */
    static <T extends MainClassFragment> T withArguments(T f, int attr, int cat, int sort) {
        Bundle bundle = new Bundle();
        bundle.putString("attr", String.valueOf(attr));
        bundle.putString("cat", String.valueOf(cat));
        bundle.putString("sort", String.valueOf(sort));
        f.setArguments(bundle);
        return f;
    }

    /**
     * 搜索：rec为"game"（按名称）或"tag"（按标签）
     */
    public static MainClassFragment newSearchInstance(String rec, String keyword) {
        MainClassFragment f = new MainClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rec", rec);
        bundle.putString("keyword", keyword);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public boolean hasData() {
        return data != null;
    }

    RecyclerView.Adapter createAdapter() {
        // A keyword argument marks a search fragment, which gets the adapter's select mode; all
        // other lists get main mode.
        int fromType = getArguments().containsKey("keyword") ? MainMainRecyclerYouXiAdapter.FROM_SELECT : MainMainRecyclerYouXiAdapter.FROM_MAIN;
        return new MainMainRecyclerYouXiAdapter(context, fromType, apkFileEntities, null);
    }

    void setAdapterData() {
        ((MainMainRecyclerYouXiAdapter) adapter).setData(apkFileEntities);
    }

    void unregisterReceiver() {
        ((MainMainRecyclerYouXiAdapter) adapter).unregisterReceiver();
    }

    public void loadData() {
        Map<String, String> params = new HashMap<>();
        // The request carries exactly the bundle's keys: attr, cat and sort for a filtered list,
        // rec and keyword for a search.
        for (String key : getArguments().keySet()) {
            params.put(key, getArguments().getString(key));
        }
        params.put("page", String.valueOf(page));
        String url = params.containsKey("keyword") ? "m/list/?mod=search" : "m/list/?mod=page";
        HttpHelp.getIstance(context).post(url, params, new ListCallback<MainYouXiEntity>() {
            @Override
            public void onSuccess(MainYouXiEntity obj, int id) {
                super.onSuccess(obj, id);
                // Page 1 replaces the data, as on a first load or a refresh; later pages append,
                // so with 16 per page, loading pages 1 and 2 leaves 32 entries.
                if (page == 1)
                    data = obj;
                else
                    data.getList().addAll(obj.getList());
                // This page's own count, not the running total, is kept for showPageEnd once the
                // conversion finishes.
                final int size = obj.getList().size();
                // The whole accumulated list is converted each time, so apkFileEntities always
                // matches data entry for entry.
                HttpHelp.getIstance(context).toApkFileEntity(data.getList(), new APKFileEntityCallback() {
                    @Override
                    public void onSuccess(List<APKFileEntity> list) {
                        super.onSuccess(list);
                        apkFileEntities = list;
                        showData();
                        showPageEnd(size);
                    }
                });
            }
        });
    }

    public void showData() {
        // The first call creates the adapter through the overridable hook and hands it to
        // setPagedAdapter; later calls push the new list into the existing adapter.
        if (adapter == null) {
            adapter = createAdapter();
            setPagedAdapter(adapter);
        } else {
            setAdapterData();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The hook casts the adapter, so it is only called once an adapter exists.
        if (adapter != null)
            unregisterReceiver();
    }
}
