/*
 * Fragment that shows a fixed four-entry daoHang grid, an auto-scrolling guangBo list and a paged
 * youXi list, with pull-to-refresh and load-more. A load with page 1 runs a chain: daoHang entries
 * are built from inline JSON, then the guangBo list is requested, then page 1 of the youXi list.
 * Later pages skip straight to the youXi request. Each youXi result is merged into
 * mainYouXiEntity, converted to APKFileEntity objects and pushed into an adapter that is created
 * on the first result. The guangBo list is stepped by a Runnable and a Handler that hand control
 * to each other every autoTime ms until stopTaskGuangBo.
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.google.gson.Gson;
import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerDaoHangAdapter;
import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerGuangBoAdapter;
import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerYouXiAdapter;
import com.cyrorel.jzsyhz.base.BaseFragment;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.entity.MainDaoHangEntity;
import com.cyrorel.jzsyhz.entity.MainGuangBoEntity;
import com.cyrorel.jzsyhz.entity.MainYouXiEntity;
import com.cyrorel.jzsyhz.global.AppEnum;
import com.cyrorel.jzsyhz.network.APKFileEntityCallback;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openview.GuangBoLinearLayoutManger;
import com.cyrorel.jzsyhz.openview.recycyler.EndlessRecyclerOnScrollListener;
import com.cyrorel.jzsyhz.openview.recycyler.HeaderAndFooterRecyclerViewAdapter;
import com.cyrorel.jzsyhz.openview.recycyler.RecyclerViewStateUtils;
import com.cyrorel.jzsyhz.openview.recycyler.RecyclerViewUtils;
import com.cyrorel.jzsyhz.openview.recycyler.weight.LoadingFooter;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainMainFragment extends BaseFragment {
    /**
     * Set by the generated ViewBinder; these fields are null until binding runs.
     */
    @Bind(R.id.header)
    RecyclerViewHeader header;
    @Bind(R.id.youxi_recycler_view)
    RecyclerView youXiRecycler;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.daohang_recycler_view)
    RecyclerView daoHangRecycler;
    @Bind(R.id.guangbo_recycler_view)
    RecyclerView guangBoRecycler;

    /**
     * Current youXi page, starting at 1: pull-to-refresh resets it to 1, load-more increments it,
     * and a failed later page decrements it so the same page is requested again.
     */
    int page = 1;
    /**
     * Full page size: a response with exactly 16 items leaves the footer Normal so more pages can
     * load, and any other count sets TheEnd, e.g. 9 items.
     */
    int pageCount = 16;

    /**
     * Column count of the daoHang grid, also given to its adapter together with padding.
     */
    int col = 4;
    int padding = 10;

    MainMainRecyclerYouXiAdapter mainMainRecyclerYouXiAdapter;
    MainMainRecyclerDaoHangAdapter mainMainRecyclerDaoHangAdapter;
    MainMainRecyclerGuangBoAdapter mainMainRecyclerGuangBoAdapter;
    HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;

    MainDaoHangEntity mainDaoHangEntity;
    MainYouXiEntity mainYouXiEntity;
    MainGuangBoEntity mainGuangBoEntity;

    /**
     * Conversion of the whole mainYouXiEntity list; it is replaced on every refreshData and is
     * what the youXi adapter shows.
     */
    List<APKFileEntity> apkFileEntities;

    /**
     * Icons are assigned to daoHang entries by index, so this array must not be longer than the
     * parsed list.
     */
    int[] mainDaoHangIcons;

    public MainMainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while the inherited view is null, so a repeated onCreateView returns the
        // existing view without attaching listeners again.
        if (view == null) {
            initView(R.layout.main_main_fragment);
            // Retry hides the error view and reloads at the current page.
            initErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseHiddeErrorView();
                    loadData();
                }
            });
            daoHangRecycler.setLayoutManager(new GridLayoutManager(context, col));
            guangBoRecycler.setLayoutManager(new GuangBoLinearLayoutManger(context));
            swipeRefreshLayout.setProgressBackgroundColor(R.color.white);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Going back to page 1 makes loadData run the full chain, and the youXi result
                    // replaces the old list instead of being appended.
                    page = 1;
                    loadData();
                }
            });
            // Change animations are switched off on the next line, so notifyDataSetChanged redraws
            // items without a cross-fade.
            youXiRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            ((SimpleItemAnimator) youXiRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

            // The header is attached to the youXi list, so it scrolls as part of that list.
            header.attachTo(youXiRecycler);

        }
        return view;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        // The first load waits until the fragment first becomes visible; isFirst stops later
        // visibility changes from reloading.
        if (isVisible && isFirst) {
            isFirst = false;
            loadData();
        }
    }

    public void loadData() {
        // Page 1 rebuilds everything; any other page only fetches the next youXi page.
        if (page == 1) {
            getDaoHangData();
        } else {
            getMainYouXiData();
        }
    }

    private void getDaoHangData() {
        // Parsed from an inline JSON string with four entries, so no request is made for this
        // list.
        mainDaoHangEntity = new Gson().fromJson("{\n" +
                "    \"state\": 1,\n" +
                "    \"msg\": \"\",\n" +
                "    \"list\": [\n" +
                "        {\n" +
                "            \"title\": \"BT游戏\",\n" +
                "            \"attr\": \"2\",\n" +
                "            \"cat\": \"0\",\n" +
                "            \"sort\": \"0\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"title\": \"破解\",\n" +
                "            \"attr\": \"3\",\n" +
                "            \"cat\": \"0\",\n" +
                "            \"sort\": \"0\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"title\": \"网游\",\n" +
                "            \"attr\": \"1\",\n" +
                "            \"cat\": \"0\",\n" +
                "            \"sort\": \"0\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"title\": \"最热\",\n" +
                "            \"attr\": \"0\",\n" +
                "            \"cat\": \"0\",\n" +
                "            \"sort\": \"1\"\n" +
                "        }\n" +
                "    ]\n" +
                "}", MainDaoHangEntity.class);

        // Icon order follows the entry order in the JSON above.
        mainDaoHangIcons = new int[]{R.mipmap.ic_nav_bt, R.mipmap.ic_nav_crack, R.mipmap.ic_nav_network, R.mipmap.ic_nav_hot};
        for (int i = 0; i < mainDaoHangIcons.length; i++) {
            mainDaoHangEntity.getList().get(i).setIcon(mainDaoHangIcons[i]);
        }

        getMainGuangBoData();
    }

    private void getMainGuangBoData() {
        HttpHelp.getIstance(context).post("gamehandle?mod=getNewDown", null, new HttpHelpCallback<MainGuangBoEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears only before any guangBo data exists; on a pull-to-refresh the
                // swipe spinner is the indicator.
                if (mainGuangBoEntity == null) {
                    baseShowDialog();
                }
            }

            @Override
            public void onEnd() {
                // The dialog is not dismissed here; it stays up until the youXi request's onEnd
                // dismisses it.
                super.onEnd();
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                // On error, an empty list stands in so showGuangBo receives a list, and the chain
                // continues to the youXi request without showing this error.
                mainGuangBoEntity = new MainGuangBoEntity();
                mainGuangBoEntity.setList(new ArrayList<MainGuangBoEntity.ListBean>());
                getMainYouXiData();
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                mainGuangBoEntity = new MainGuangBoEntity();
                mainGuangBoEntity.setList(new ArrayList<MainGuangBoEntity.ListBean>());
                getMainYouXiData();
            }

            @Override
            public void onSuccess(MainGuangBoEntity obj, int id) {
                super.onSuccess(obj, id);
                mainGuangBoEntity = obj;
                getMainYouXiData();
            }
        });
    }

    private void getMainYouXiData() {

        // attr, cat and sort are fixed AppEnum values; only page changes between calls.
        Map<String, String> params = new HashMap<>();
        params.put("attr", String.valueOf(AppEnum.ATTR_ALL));
        params.put("cat", String.valueOf(AppEnum.CAT_ALL));
        params.put("sort", String.valueOf(AppEnum.SORT_HOT));
        params.put("page", String.valueOf(page));

        HttpHelp.getIstance(context).post("m/list/?mod=page", params, new HttpHelpCallback<MainYouXiEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mainYouXiEntity == null) {
                    baseShowDialog();
                }
            }

            @Override
            public void onEnd() {
                // Clears the error view, the loading dialog and the refresh spinner for this
                // request.
                super.onEnd();
                baseHiddeErrorView();
                baseDismissDialog();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                // A null mainYouXiEntity means nothing is on screen yet, so the full error view
                // with retry is shown; otherwise the content stays and a toast reports the
                // message.
                if (mainYouXiEntity == null) {
                    baseShowErrorView(msg, "点击重试");
                } else {
                    // A failed later page steps page back and sets the footer to NetWorkError,
                    // which onLoadNextPage does not block, so the next scroll to the end retries
                    // the same page.
                    if (page != 1) {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(youXiRecycler, LoadingFooter.State.NetWorkError);
                    }
                    AppUtils.toast(context, msg);
                }
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                if (mainYouXiEntity == null) {
                    baseShowErrorView(msg, "点击刷新");
                } else {
                    // Here a failed later page sets TheEnd, which stops further load-more; a
                    // page-1 failure with data already shown only toasts.
                    if (page != 1) {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(youXiRecycler, LoadingFooter.State.TheEnd);
                    } else {
                        AppUtils.toast(context, msg);
                    }
                }

            }

            @Override
            public void onSuccess(MainYouXiEntity obj, int id) {
                super.onSuccess(obj, id);
                // The footer state comes from the size of this response alone, before it is
                // merged.
                if (obj.getList().size() == pageCount) {
                    RecyclerViewStateUtils.setFooterViewState(youXiRecycler, LoadingFooter.State.Normal);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(youXiRecycler, LoadingFooter.State.TheEnd);
                }
                // Page 1 replaces the list and redraws daoHang and guangBo; later pages append,
                // e.g. page 2 with 16 items grows 16 entries to 32.
                if (page == 1) {
                    mainYouXiEntity = obj;
                    showDaoHang();
                    showGuangBo();
                } else {
                    mainYouXiEntity.getList().addAll(obj.getList());
                }
                // The whole merged list is converted again, not just the new page.
                refreshData();
            }
        });

    }

    public void showDaoHang() {
        // Each adapter is created once; later calls only swap in the new list.
        if (mainMainRecyclerDaoHangAdapter == null) {
            mainMainRecyclerDaoHangAdapter = new MainMainRecyclerDaoHangAdapter(context, col, padding, mainDaoHangEntity.getList(), new MainMainRecyclerDaoHangAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int subPosition) {

                }
            });
            daoHangRecycler.setAdapter(mainMainRecyclerDaoHangAdapter);
            daoHangRecycler.setVisibility(View.VISIBLE);
        } else {
            mainMainRecyclerDaoHangAdapter.setData(mainDaoHangEntity.getList());
            mainMainRecyclerDaoHangAdapter.notifyDataSetChanged();
        }
    }

    public void showGuangBo() {
        if (mainMainRecyclerGuangBoAdapter == null) {
            mainMainRecyclerGuangBoAdapter = new MainMainRecyclerGuangBoAdapter(context, mainGuangBoEntity.getList(), new MainMainRecyclerGuangBoAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int subPosition) {

                }
            });
            guangBoRecycler.setAdapter(mainMainRecyclerGuangBoAdapter);
            // The auto-scroll loop is started only when the adapter is first created, so one loop
            // runs at a time.
            handler.postDelayed(task, autoTime);
            guangBoRecycler.setVisibility(View.VISIBLE);

        } else {
            mainMainRecyclerGuangBoAdapter.setData(mainGuangBoEntity.getList());
            mainMainRecyclerGuangBoAdapter.notifyDataSetChanged();
        }
        // After each load the list jumps to the first item without animation, and the auto-scroll
        // continues from 0.
        taskCount = 0;
        guangBoViewHolderScrollTo(false);
    }

    public void showYouXi() {
        // Creation is keyed on the wrapper adapter; the inner youXi adapter is created with it.
        if (headerAndFooterRecyclerViewAdapter == null) {
            mainMainRecyclerYouXiAdapter = new MainMainRecyclerYouXiAdapter(context, MainMainRecyclerYouXiAdapter.FROM_MAIN, apkFileEntities, new MainMainRecyclerYouXiAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });
            headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mainMainRecyclerYouXiAdapter);
            youXiRecycler.setAdapter(headerAndFooterRecyclerViewAdapter);

            // The footer's state is what onLoadNextPage and the request callbacks read and set.
            RecyclerViewUtils.setFooterView(youXiRecycler, new LoadingFooter(context));
            youXiRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                @Override
                public void onLoadNextPage(View view) {
                    super.onLoadNextPage(view);
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(youXiRecycler);
                    // Loading means a request is in flight and TheEnd means no more pages; both
                    // return early to prevent duplicate or useless requests.
                    if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                        return;
                    }
                    // Setting Loading before page++ makes repeated scroll events ignored until the
                    // request ends.
                    RecyclerViewStateUtils.setFooterViewState(youXiRecycler, LoadingFooter.State.Loading);
                    page++;
                    loadData();
                }
            });

        } else {
            mainMainRecyclerYouXiAdapter.setData(apkFileEntities);
            mainMainRecyclerYouXiAdapter.notifyDataSetChanged();
        }
    }

    private void refreshData() {
        // Converts the youXi list through HttpHelp, then hands the result to showYouXi.
        HttpHelp.getIstance(context).toApkFileEntity(mainYouXiEntity.getList(), new APKFileEntityCallback() {
            @Override
            public void onSuccess(List<APKFileEntity> data) {
                super.onSuccess(data);
                apkFileEntities = data;
                showYouXi();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first youXi data is shown, each resume converts and redraws the list again.
        if (mainMainRecyclerYouXiAdapter != null && mainYouXiEntity != null) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With taskAuto false the task no longer sends its message, and since only handleMessage
        // reposts the task, the loop ends.
        stopTaskGuangBo();
        unregisterReceiver();
    }

    //广播
    private int autoTime = 4000;
    /**
     * Target position of the guangBo list; with three items it moves 1, 2, 1, 0, 1, 2 and so on.
     */
    private int taskCount = 0;
    private boolean taskAuto = true;
    private boolean isAdd = true;
    /**
     * Sends the scroll message first, then updates taskCount; the message is handled after run
     * returns, so the scroll uses the updated position.
     */
    private Runnable task = new Runnable() {
        public void run() {
            if (taskAuto && mainMainRecyclerGuangBoAdapter != null) {
                handler.sendEmptyMessage(0);
                if (taskCount == 0) {
                    isAdd = true;
                } else if (taskCount == mainMainRecyclerGuangBoAdapter.getItemCount() - 1) {
                    isAdd = false;
                }
                if (isAdd) {
                    taskCount++;
                } else {
                    taskCount--;
                }
            }
        }
    };

    /**
     * Scrolls smoothly to taskCount, then schedules the task again after autoTime, so the task and
     * this handler drive each other in a loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mainMainRecyclerGuangBoAdapter != null) {
                guangBoViewHolderScrollTo(true);
            }
            // The task is rescheduled even without an adapter; it then skips sending a message
            // until taskAuto and the adapter allow it.
            handler.postDelayed(task, autoTime);

        }
    };

    public void stopTaskGuangBo() {
        taskAuto = false;
    }

    /**
     * Smooth scrolling for the timed steps, an instant jump for the reset after each load.
     */
    private void guangBoViewHolderScrollTo(boolean isSmooth) {
        if (isSmooth) {
            guangBoRecycler.smoothScrollToPosition(taskCount);
        } else {
            guangBoRecycler.scrollToPosition(taskCount);
        }
    }

    /**
     * Passes the call to the youXi adapter, only if that adapter has been created.
     */
    private void unregisterReceiver() {
        if (mainMainRecyclerYouXiAdapter != null) {
            mainMainRecyclerYouXiAdapter.unregisterReceiver();
        }
    }
}
