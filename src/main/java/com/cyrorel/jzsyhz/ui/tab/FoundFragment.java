/*
 * Builds the discovery tab: a fixed menu of shortcut rows followed by promoted games fetched from
 * the server, shown in one vertical list. onCreateView binds the layout and header buttons once.
 * The first time the fragment becomes visible, loadData fills the shared data list with the fixed
 * rows, then requests the games and appends them. showData creates the adapter on its first call
 * and afterwards refreshes it from the same list, and taps open other screens chosen by list
 * position or view id.
 */
package com.cyrorel.jzsyhz.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.found.FoundRecyclerAdapter;
import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerYouXiAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.base.BaseFragment;
import com.cyrorel.jzsyhz.entity.MainFounEntity;
import com.cyrorel.jzsyhz.global.AppEnum;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openview.LinearDecoration;
import com.cyrorel.jzsyhz.openview.zxing.ZxingActivity;
import com.cyrorel.jzsyhz.ui.WebViewActivity;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.ui.tab.found.ChannelActivity;
import com.cyrorel.jzsyhz.ui.tab.found.GameSelectActivity;
import com.cyrorel.jzsyhz.ui.tab.found.KaiFuBiaoActivity;
import com.cyrorel.jzsyhz.ui.tab.found.QianDaoActivity;
import com.cyrorel.jzsyhz.ui.tab.user.DCRActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserGiftActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//发现
public class FoundFragment extends BaseFragment implements View.OnClickListener {


    @Bind(R.id.select_layout)
    LinearLayout selectLayout;
    @Bind(R.id.scan_btn)
    Button scanBtn;
    @Bind(R.id.download_btn)
    Button downloadBtn;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * This one list is shared by loading and the adapter. It is only appended to here and never
     * cleared, so the fixed rows hold positions 0 to 8 ahead of any server entries.
     */
    List<MainFounEntity> data = new ArrayList<>();
    /**
     * loadData reads names and icons in step by index, so both arrays must keep the same length.
     * An empty name paired with icon 0 gives a blank row, at positions 2, 4 and 8.
     */
    String names[] = {"精品礼包", "签到", "", "开服表", "", "评测", "攻略", "手机页游", ""};
    int[] icons = new int[]{R.mipmap.found_gift_ic, R.mipmap.found_qiandao_ic, 0, R.mipmap.found_kaifubiao_ic, 0, R.mipmap.found_pingce_ic, R.mipmap.found_gonglue_ic, R.mipmap.found_shoujiyeyou_ic, 0};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while the fragment has no view, so a later call returns the existing
        // view without adding listeners or a second divider.
        if (view == null) {
            initView(R.layout.found_fragment);
            selectLayout.setOnClickListener(this);
            scanBtn.setOnClickListener(this);
            downloadBtn.setOnClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new LinearDecoration(context, context.getResources().getDrawable(R.drawable.default_v_divider), LinearLayoutManager.VERTICAL));
        }
        return view;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        // isFirst is cleared before loading so that later visibility changes do not append a
        // second copy of the rows.
        if (isVisible && isFirst) {
            isFirst = false;
            loadData();
        }
    }

    public void loadData() {
        // Fixed rows carry gid 0 and no image, so they depend on their local icon and title. They
        // are added before the request so they stay first.
        for (int i = 0; i < names.length; i++) {
            MainFounEntity mainFounEntity = new MainFounEntity();
            mainFounEntity.setTitle(names[i]);
            mainFounEntity.setIcon(icons[i]);
            mainFounEntity.setImage("");
            mainFounEntity.setSubtitle("");
            mainFounEntity.setGid(0);
            mainFounEntity.setType(MainFounEntity.TYPE_ITEM);
            mainFounEntity.setSort(0);
            data.add(mainFounEntity);
        }
        Map<String,String> params = new HashMap<>();
        params.put("mod", "getTg");
        baseShowDialog();
        // The response body arrives as a raw string and is parsed here as a JSON array of objects
        // with title, image, gid and sort.
        HttpHelp.getIstance(context).postNoState("gamehandle?mod=appStart", params, new HttpHelpCallback<String>() {
            @Override
            public void onSuccess(String obj, int id) {
                super.onSuccess(obj, id);
                try {
                    JSONArray jsonArray = new JSONArray(obj);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MainFounEntity mainFounEntity = new MainFounEntity();
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        mainFounEntity.setTitle(jsonObject.optString("title"));
                        mainFounEntity.setIcon(0);
                        mainFounEntity.setImage(jsonObject.optString("image"));
                        mainFounEntity.setSubtitle("");
                        // gid and sort are read as strings and then converted. A missing key, for
                        // which optString returns "", or a non-numeric value throws and ends the
                        // loop at that entry.
                        mainFounEntity.setGid(Integer.valueOf(jsonObject.optString("gid")));
                        mainFounEntity.setType(MainFounEntity.TYPE_GAME);
                        mainFounEntity.setSort(Integer.valueOf(jsonObject.optString("sort")));
                        data.add(mainFounEntity);
                    }
                } catch (Exception e1) {
                    // parsing stops at the first bad entry; what was read so far is shown
                    return;
                } finally {
                    // On success, showData runs from finally whether parsing finished or stopped
                    // early, and onEnd calls it again. The repeat only refreshes the adapter with
                    // the same list.
                    showData();
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                showData();
                baseDismissDialog();
            }
        });
    }

    public void showData() {
        // The adapter is built once around data itself, so later calls only hand back the same
        // list and notify it to show appended rows.
        if (mainFoundAdapter == null) {
            mainFoundAdapter = new FoundRecyclerAdapter(context, data, new FoundRecyclerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent toChannelIntent = new Intent(context, ChannelActivity.class);
                    // Positions follow the names array: 0 gifts, 1 sign-in, 3 server list, 5 and 6
                    // the channel screen with different type extras, and 7 a web page. Every other
                    // position, including blank rows 2, 4 and 8 and each server game, opens the
                    // game detail screen with that row's gid. For example, the first game appended
                    // is at position 9.
                    switch (position) {
                        case 0:
                            ((BaseActivity) context).baseStartActivity(UserGiftActivity.class);
                            break;
                        case 1:
                            Intent toQD = new Intent(context, QianDaoActivity.class);
                            ((BaseActivity) context).baseStartActivity(toQD);
                            break;
                        case 3:
                            Intent toKFB = new Intent(context, KaiFuBiaoActivity.class);
                            ((BaseActivity) context).baseStartActivity(toKFB);
                            break;
                        case 5:
                            toChannelIntent.putExtra("type", AppEnum.CHANNEL_PINCE);
                            ((BaseActivity) context).baseStartActivity(toChannelIntent);
                            break;
                        case 6:
                            toChannelIntent.putExtra("type", AppEnum.CHANNEL_GUIDE);
                            ((BaseActivity) context).baseStartActivity(toChannelIntent);
                            break;
                        case 7:
                            Intent toTG = new Intent(context, WebViewActivity.class);
                            toTG.putExtra("url", "http://webgames.example/index.php?tgid=TG_ID");
                            ((BaseActivity) context).baseStartActivity(toTG);
                            break;
                        default:
                            Intent intent = new Intent(context, GameInfoActivity.class);
                            // The gid is passed as a string extra under "id", so a blank fixed row
                            // sends "0".
                            intent.putExtra("id", String.valueOf(data.get(position).getGid()));
                            ((BaseActivity) context).baseStartActivity(intent);
                            break;
                    }
                }
            });
            recyclerView.setAdapter(mainFoundAdapter);
        } else {
            mainFoundAdapter.setData(data);
            mainFoundAdapter.notifyDataSetChanged();
        }
    }

    FoundRecyclerAdapter mainFoundAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_layout:
                ((BaseActivity) context).baseStartActivity(GameSelectActivity.class);
                break;
            case R.id.scan_btn:
                ((BaseActivity) context).baseStartActivityForResult(new Intent(context, ZxingActivity.class), AppGlobal.REQUEST_REQUEST_CODE_SCAN);
                break;
            case R.id.download_btn:
                Intent intent = new Intent(context, DCRActivity.class);
                // The type extra reuses a constant defined on another adapter class, so both
                // places share one value.
                intent.putExtra("type", MainMainRecyclerYouXiAdapter.FROM_MANAGE);
                ((BaseActivity) context).baseStartActivity(intent);
                break;
        }
    }


}
