/*
 * Paged gift list in three modes. The all and user modes post the page number to their own
 * endpoint, replace the data on page 1 and append it on later pages, then refresh the adapter and
 * tell the delegate. Game mode never makes a request: its data arrives through setGiftEntity, and
 * loadData only shows it again. The optional delegate also hears when the page becomes visible.
 */
package com.cyrorel.jzsyhz.ui.tab.user;

import com.cyrorel.jzsyhz.adapter.user.UserGiftRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseListFragment;
import com.cyrorel.jzsyhz.entity.GiftEntity;
import com.cyrorel.jzsyhz.network.HttpHelp;

import java.util.HashMap;
import java.util.Map;

/**
 * 礼包分页列表：TYPE_ALL 全部礼包，TYPE_USER 我的礼包，TYPE_GAME 一个游戏的礼包（由setGiftEntity给出）
 */
public class UserGiftFragment extends BaseListFragment {

    /**
     * Host hooks: show when the page becomes visible, and onRefresh with the accumulated entity
     * after each network page.
     */
    public interface UserGiftDelegate {
        void show();

        void onRefresh(GiftEntity giftEntity);
    }

    int type;
    UserGiftDelegate delegate;
    GiftEntity giftEntity;
    UserGiftRecyclerAdapter adapter;

    public static UserGiftFragment newInstance(int type, UserGiftDelegate delegate) {
        UserGiftFragment f = new UserGiftFragment();
        f.type = type;
        f.delegate = delegate;
        return f;
    }

    public void setGiftEntity(GiftEntity giftEntity) {
        this.giftEntity = giftEntity;
        // Before the view exists the entity is only stored; in game mode, loadData shows it later.
        if (recyclerView != null) {
            showData();
        }
    }

    @Override
    public boolean hasData() {
        return giftEntity != null;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        // The delegate is told before the base class handles visibility.
        if (isVisible && delegate != null) {
            delegate.show();
        }
        super.onFragmentVisibleChange(isVisible);
    }

    public void loadData() {
        // a game's gifts come with the game
        if (type == UserGiftRecyclerAdapter.TYPE_GAME) {
            swipeRefreshLayout.setRefreshing(false);
            if (giftEntity != null) {
                showData();
                // Reports a page size of 0, since game mode has no further pages to fetch.
                showPageEnd(0);
            }
            return;
        }
        String url = type == UserGiftRecyclerAdapter.TYPE_USER ? "gifts/?mod=myGift" : "gifts/?mod=page";
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        HttpHelp.getIstance(context).post(url, params, new ListCallback<GiftEntity>() {
            @Override
            public void onSuccess(GiftEntity obj, int id) {
                super.onSuccess(obj, id);
                if (page == 1) {
                    giftEntity = obj;
                } else {
                    // Later pages extend the existing list, so after pages 1 and 2 of ten gifts
                    // each, giftEntity holds 20.
                    giftEntity.getList().addAll(obj.getList());
                }
                showData();
                // Passes this page's count only, not the running total.
                showPageEnd(obj.getList().size());
                if (delegate != null) {
                    delegate.onRefresh(giftEntity);
                }
            }
        });
    }

    public void showData() {
        // The adapter is created once and passed to setPagedAdapter; later calls hand it the
        // updated entity and redraw.
        if (adapter == null) {
            adapter = new UserGiftRecyclerAdapter(context, giftEntity, type, new UserGiftRecyclerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });
            setPagedAdapter(adapter);
        } else {
            adapter.setData(giftEntity);
            adapter.notifyDataSetChanged();
        }
    }
}
