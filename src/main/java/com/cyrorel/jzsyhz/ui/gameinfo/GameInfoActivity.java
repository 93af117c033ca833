/*
 * Shows one game's detail screen: a header with logo, metadata, tags and download state, a tab
 * pager of intro, comments and gifts, and a bottom bar for downloading, favouriting, sharing and
 * commenting. onCreate registers a download broadcast receiver, reads the game id and calls
 * initView, which builds the three fragments and wires their callbacks. When the intro fragment
 * reports its data, the callback builds apkFileEntity and stores gameInfoEntity, then calls
 * refreshTab and showData, and showData is what attaches the bottom-bar listeners. After that,
 * refreshData repaints the download progress from apkFileEntity whenever the receiver, onResume or
 * showData updates it. replyType and replyCid, set by the comments fragment, decide what the send
 * button posts.
 */
package com.cyrorel.jzsyhz.ui.gameinfo;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.MainTabViewPagerAdapter;
import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerYouXiAdapter;
import com.cyrorel.jzsyhz.adapter.user.UserGiftRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.entity.GameEvaluateEntiy;
import com.cyrorel.jzsyhz.entity.GameInfoEntity;
import com.cyrorel.jzsyhz.entity.GameItemEntity;
import com.cyrorel.jzsyhz.entity.GiftEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openutil.AppBarStateChangeListener;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.DownButton;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.ExtendStarBar;
import com.cyrorel.jzsyhz.openview.ExtendViewPage;
import com.cyrorel.jzsyhz.openview.flowlayout.FlowLayout;
import com.cyrorel.jzsyhz.openview.flowlayout.TagAdapter;
import com.cyrorel.jzsyhz.openview.flowlayout.TagFlowLayout;
import com.cyrorel.jzsyhz.receiver.APKDownBroadcastReceiver;
import com.cyrorel.jzsyhz.service.APKDownService;
import com.cyrorel.jzsyhz.ui.gameinfo.tab.GameEvaluateFragment;
import com.cyrorel.jzsyhz.ui.gameinfo.tab.GameInfoFragment;
import com.cyrorel.jzsyhz.ui.login.LoginActivity;
import com.cyrorel.jzsyhz.ui.tab.found.GameSelectActivity;
import com.cyrorel.jzsyhz.ui.tab.user.DCRActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserGiftFragment;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameInfoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_btn)
    ImageButton backBtn;

    @Bind(R.id.title_text)
    TextView titleText;

    @Bind(R.id.select_btn)
    ImageButton selectBtn;

    @Bind(R.id.download_btn)
    ImageButton downloadBtn;

    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @Bind(R.id.tab_layout)
    SmartTabLayout tabLayout;

    @Bind(R.id.viewPager)
    ExtendViewPage viewPager;

    /**
     * Pages in the fixed order intro, comments, gifts; refreshTab casts index 2 and the send
     * button casts index 1, so reordering this list breaks those casts.
     */
    List<Fragment> viewList;

    /**
     * Tab titles handed to the adapter; they can be fewer than viewList, because the gift title is
     * only added when the game has gifts.
     */
    String[] tabList;

    /**
     * Badge count per tab, read by position in createTabView; a value of 0 hides that tab's badge.
     */
    int[] tabBadges;

    MainTabViewPagerAdapter mainTabViewPagerAdapter;

    @Bind(R.id.logo_img)
    ExtendImageView logoImg;

    @Bind(R.id.subtitle_text)
    TextView subTitleText;

    @Bind(R.id.type_text)
    TextView typeText;

    @Bind(R.id.size_text)
    TextView sizeText;

    @Bind(R.id.time_text)
    TextView timeText;

    @Bind(R.id.stars_bar)
    ExtendStarBar starsBar;

    @Bind(R.id.downcount_text)
    TextView downCountText;

    @Bind(R.id.tagflowlayout)
    TagFlowLayout tagFlowLayout;

    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @Bind(R.id.evaluate_layout)
    LinearLayout evaluateLayout;

    @Bind(R.id.info_layout)
    LinearLayout infoLayout;

    @Bind(R.id.downprogress_bar)
    ProgressBar progressBar;

    @Bind(R.id.down_img)
    ImageView downImg;

    @Bind(R.id.down_btn)
    DownButton downBtn;

    @Bind(R.id.collect_box)
    CheckBox collectBox;

    @Bind(R.id.share_btn)
    Button shareBtn;

    @Bind(R.id.evaluate_edit)
    EditText evaluateEdit;

    @Bind(R.id.send_btn)
    Button sendBtn;

    APKDownBroadcastReceiver apkDownBroadcastReceiver;

    /**
     * Null until the intro fragment reports its data; refreshData reads it without a check, so
     * every caller either guards against null or runs after the load.
     */
    APKFileEntity apkFileEntity;

    GameInfoEntity gameInfoEntity;

    GameEvaluateEntiy gameEvaluateEntiy;

    GiftEntity giftEntity;

    /**
     * 0 sends a new comment on the game, 1 replies to the comment whose id is in replyCid.
     * onReplyUser sets it to 1; onCreate and a sent reply set it back to 0.
     */
    int replyType=0;

    /**
     * Comment id the next reply is sent to; only read while replyType is 1.
     */
    String replyCid="";

    /**
     * Game id from the launching intent, defaulting to "0" when the extras lack the key; it is
     * passed to each fragment and to every comment that is sent.
     */
    String id="";

    /**
     * Set once the comments or gift page reports it was shown; from then on refreshTab keeps that
     * tab's badge at 0.
     */
    boolean evaluateShow,giftShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used directly after this call, so the layout has to be
        // inflated and bound by the time it returns.
        super.onCreate(savedInstanceState, R.layout.gameinfo_activity);

        titleText.setText("详情");

        backBtn.setOnClickListener(this);

        selectBtn.setOnClickListener(this);

        downloadBtn.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(APKDownBroadcastReceiver.ACTION_NAME);

        // Broadcasts that arrive before the game has loaded are dropped, and so are broadcasts for
        // other games, matched by entity id; a matching entity replaces the local copy before it
        // is repainted.
        this.apkDownBroadcastReceiver = new APKDownBroadcastReceiver() {
            @Override
            public void entityReceive(APKFileEntity entity) {
                if (apkFileEntity == null) {
                    return;
                }
                if (entity.getId().equals(apkFileEntity.getId())) {
                    apkFileEntity = entity;
                    refreshData();
                }
            }
        };

        // Registered on context and released in onDestroy with the same reference.
        context.registerReceiver(apkDownBroadcastReceiver, filter);

        id=getIntent().getExtras().getString("id","0");

        // A fresh screen always starts in new-comment mode.
        replyType=0;

        initView();
    }

    @Override
    public void initView() {

        // Two tabs without badges until the data arrives and refreshTab rebuilds both arrays.
        tabList = new String[]{"游戏简介", "评论"};

        tabBadges = new int[]{0,  0};

        viewList = new ArrayList<>();

        viewList.add(GameInfoFragment.newInstance(id, new GameInfoFragment.LoadDataEndDelegate() {
            @Override
            public void onSuccess(GameInfoEntity gameInfoEntity, GameEvaluateEntiy gameEvaluateEntiy) {

                GameItemEntity gameItemEntity = new GameItemEntity();

                gameItemEntity.setId(gameInfoEntity.getGame().getId());

                gameItemEntity.setCat_id(gameInfoEntity.getGame().getCat_id());

                gameItemEntity.setCat_name(gameInfoEntity.getGame().getCat_name());

                gameItemEntity.setTitle(gameInfoEntity.getGame().getTitle());

                gameItemEntity.setVer(gameInfoEntity.getGame().getVer());

                gameItemEntity.setScore(gameInfoEntity.getGame().getScore());

                gameItemEntity.setImage(gameInfoEntity.getGame().getImage());

                gameItemEntity.setUpdate_time(gameInfoEntity.getGame().getUpdate_time());

                gameItemEntity.setSize(gameInfoEntity.getGame().getSize());

                gameItemEntity.setDown_click(gameInfoEntity.getGame().getDown_click());

                gameItemEntity.setPackageName(gameInfoEntity.getGame().getPackageName());

                gameItemEntity.setUrl("");

                gameItemEntity.setDown_url(gameInfoEntity.getGame().getDown_url());

                gameItemEntity.setApp_description("");

                apkFileEntity = AppGlobal.getIstance(context).serverDataToData(gameItemEntity);

                GameInfoActivity.this.gameInfoEntity = gameInfoEntity;

                GameInfoActivity.this.gameEvaluateEntiy = gameEvaluateEntiy;

                // Tabs are refreshed before showData because showData and the bottom bar both
                // depend on gameInfoEntity and apkFileEntity, which have just been set.
                refreshTab(GameInfoActivity.this.gameInfoEntity, GameInfoActivity.this.gameEvaluateEntiy);

                showData();
            }
        }));

        viewList.add(GameEvaluateFragment.newInstance(id, new GameEvaluateFragment.ReplyDelegate() {
            @Override
            public void show() {
                // Opening the comments page clears its badge for good: refreshTab will report 0
                // from now on.
                evaluateShow=true;
                refreshTab(GameInfoActivity.this.gameInfoEntity,GameInfoActivity.this.gameEvaluateEntiy);
            }

            @Override
            public void onReplyUser(String id, String cid, String userName) {
                // Switches the send button into reply mode for comment cid and shows who is being
                // replied to in the hint.
                AppGlobal.getIstance(context).showSoftInputFromWindow(evaluateEdit);
                replyType=1;
                replyCid=cid;
                evaluateEdit.setHint("回复"+userName+":");
            }

            @Override
            public void onRefresh(GameEvaluateEntiy gameEvaluateEntiy) {
                // A reload of the comments replaces the stored list, so the comments badge shows
                // the new count.
                GameInfoActivity.this.gameEvaluateEntiy=gameEvaluateEntiy;
                refreshTab(GameInfoActivity.this.gameInfoEntity,GameInfoActivity.this.gameEvaluateEntiy);
            }
        }));

        viewList.add(UserGiftFragment.newInstance(UserGiftRecyclerAdapter.TYPE_GAME, new UserGiftFragment.UserGiftDelegate() {
            @Override
            public void show() {
                giftShow=true;
                refreshTab(GameInfoActivity.this.gameInfoEntity,GameInfoActivity.this.gameEvaluateEntiy);
            }

            @Override
            public void onRefresh(GiftEntity giftEntity) {
                // Only stores the gift data; the tabs are not rebuilt from this callback.
                GameInfoActivity.this.giftEntity = giftEntity;
            }
        }));

        mainTabViewPagerAdapter = new MainTabViewPagerAdapter(getSupportFragmentManager(),tabList, viewList);

        viewPager.setAdapter(mainTabViewPagerAdapter);

        // A limit equal to the tab count keeps every page alive while the user swipes. For
        // example, 2 tabs gives a limit of 2, so no fragment is recreated and each keeps its
        // state.
        viewPager.setOffscreenPageLimit(tabList.length);

        tabLayout.setViewPager(viewPager);

        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Builds each tab from the current tabList and tabBadges; a nonzero badge is shown
                // as text, e.g. 5 becomes "5".
                LinearLayout view = (LinearLayout)LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.gameinfo_tab_item_view,container, false);
                TextView textView = (TextView) view.findViewById(R.id.custom_text);
                TextView badgeView = (TextView) view.findViewById(R.id.badge_text);
                if (tabBadges[position] == 0) {
                    badgeView.setVisibility(View.GONE);
                } else {
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setText(tabBadges[position] + "");
                }
                textView.setText(tabList[position]);
                return view;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bottom bar is chosen by the page's fragment type, not by index: the intro
                // shows the info row, the comments page shows the comment box, and the gift page
                // hides the whole bar, leaving both rows as they were.
                if (viewList.get(position) instanceof GameInfoFragment) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    evaluateLayout.setVisibility(View.GONE);
                    infoLayout.setVisibility(View.VISIBLE);
                } else if (viewList.get(position) instanceof GameEvaluateFragment) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    evaluateLayout.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.GONE);
                } else if (viewList.get(position) instanceof UserGiftFragment) {
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the expanded and collapsed states change the title; any other state leaves
                // it as it was.
                if (state == State.EXPANDED) {
                    //展开状态
                    titleText.setText("详情");

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    if(apkFileEntity!=null) {
                        titleText.setText(apkFileEntity.getTitle());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds tab titles and badge counts. The gift tab appears only when the game has a
     * non-empty gift list. Example: 5 comments and 3 gifts, neither tab opened yet, gives three
     * titles and badges {0,5,3}. Until gameInfoEntity arrives this does nothing; its arrival
     * refreshes the tabs with the comments already loaded.
     */
    private void refreshTab(GameInfoEntity gameInfoEntity,GameEvaluateEntiy gameEvaluateEntiy){
        if(gameInfoEntity==null){
            return;
        }
        tabList = new String[]{"游戏简介", "评论"};

        tabBadges = new int[]{0,  0};

        // Both counts start at 0, so a tab that has already been shown ends with a 0 badge.
        int evaluate=0,gift=0;

        if(gameEvaluateEntiy!=null&&gameEvaluateEntiy.getList()!=null){

            if(!evaluateShow){
                evaluate=gameEvaluateEntiy.getList().size();
            }
            tabList = new String[]{"游戏简介", "评论"};

            // With comments loaded the badge array gets a third slot for gifts, though the titles
            // stay at two unless the gift check below adds the third.
            tabBadges = new int[]{0,  evaluate,gift};

        }

        if(gameInfoEntity.getGame()!=null&&gameInfoEntity.getGame().getGifts()!=null&&gameInfoEntity.getGame().getGifts().size()!=0){

            if(!giftShow){
                // Example: 3 gifts with the gift page not yet shown gives a gift badge of 3; once
                // giftShow is true it stays 0.
                gift=gameInfoEntity.getGame().getGifts().size();
            }

            tabList = new String[]{"游戏简介", "评论","礼包"};

            tabBadges = new int[]{0,  evaluate,gift};

        }

        // The gift page gets the game's gift list on every refresh, even when the gift tab is not
        // listed; viewList index 2 must be the UserGiftFragment or this cast throws.
        giftEntity=new GiftEntity();

        giftEntity.setList(gameInfoEntity.getGame().getGifts());

        UserGiftFragment userGiftFragment= (UserGiftFragment) viewList.get(2);

        userGiftFragment.setGiftEntity(giftEntity);

        mainTabViewPagerAdapter.setData(tabList, viewList);

        // Notifying the adapter and then re-attaching the tab layout makes the tab strip build its
        // views again from the new titles and badges through createTabView.
        mainTabViewPagerAdapter.notifyDataSetChanged();

        // The page limit follows the new tab count, e.g. 3 when the gift tab is added.
        viewPager.setOffscreenPageLimit(tabList.length);

        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showData() {

        // The bottom-bar listeners are attached only here, after both entities exist, so taps
        // before loading do nothing and the handlers can read the entities freely.
        collectBox.setOnClickListener(this);
        downBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);

        // A favourite flag of 0 leaves the box unchecked; any other value checks it.
        if(gameInfoEntity.getGame().getIs_favorite()==0){
            collectBox.setChecked(false);
        }else {
            collectBox.setChecked(true);
        }

        GlideUtils.getIstance(context).loadImage(apkFileEntity.getImage(), logoImg);

        subTitleText.setText(apkFileEntity.getTitle()+"  v"+apkFileEntity.getVer());

        typeText.setText(apkFileEntity.getCat_name());

        // The size is shown as given with "M" appended, e.g. 35 becomes "35M".
        sizeText.setText(apkFileEntity.getSize() + "M");

        timeText.setText(apkFileEntity.getUpdate_time());

        // Passes half of 18dp in pixels to DensityUtils.setBackground, e.g. 36px on a density-2
        // screen gives 18; each of the three labels gets its own colour.
        DensityUtils.setBackground(context,typeText,0,DensityUtils.dp2px(context,18)/2,0,R.color.evaluate_hottitle_color);

        DensityUtils.setBackground(context,sizeText,0,DensityUtils.dp2px(context,18)/2,0,R.color.evaluate_newtitle_color);

        DensityUtils.setBackground(context,timeText,0,DensityUtils.dp2px(context,18)/2,0,R.color.evaluate_green_color);

        starsBar.setStarMark(AppGlobal.getIstance(context).getScore(apkFileEntity.getScore()));

        downCountText.setText(apkFileEntity.getDown_click() + "次下载");

        // The tag strings come from the game's download tips group.
        showTagFlowLayout(gameInfoEntity.getGame().getDown_tips_group());

        refreshData();
    }

    private void showTagFlowLayout(List<String> data) {
        tagFlowLayout.setAdapter(new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag string is turned into a background image through
                // AppGlobal.getGameInfoTag; the string itself is never shown as text.
                View view = LayoutInflater.from(context).inflate(R.layout.gameinfo_flowlayout_tag_item, parent, false);
                ExtendImageView img = (ExtendImageView) view.findViewById(R.id.img);

                img.setBackgroundResource(AppGlobal.getIstance(context).getGameInfoTag(s));

                return view;
            }
        });
    }

    /**
     * Repaints the progress bar and the download button from apkFileEntity; the receiver, onResume
     * and showData call it after the entity changes.
     */
    public void refreshData() {

        if (apkFileEntity.getLoadState() == APKFileEntity.FINSH) {
            progressBar.setProgress(100 );
        } else {
            // Percent downloaded, truncated by the int cast. Example: 3,000,000 of 12,000,000
            // bytes gives 0.25 × 100 = 25. With a total of 0 the division yields NaN (cast to 0)
            // or Infinity (cast to Integer.MAX_VALUE, which setProgress clamps to the maximum).
            progressBar.setProgress((int) (apkFileEntity.getCurrentLength() * 1.0 / apkFileEntity.getTotalLength() * 1.0 * 100));
        }

        // While downloading, the button shows the speed, e.g. "1.2M/S" depending on
        // fileSizeToString, and the icon is hidden; in every other state showProgress renders the
        // button from the entity and the icon is shown.
        if (apkFileEntity.getLoadState() == APKFileEntity.DOWNLOAD) {

            downBtn.setText(DensityUtils.fileSizeToString(apkFileEntity.getDownSpeed()) + "/S");

            downImg.setVisibility(View.GONE);

        } else {

            downBtn.showProgress(apkFileEntity);

            downImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts game_id to the given favourite action with a blocking dialog around the request. The
     * box has already toggled by the time this runs, so success only syncs the stored flag while
     * both failure paths flip the box back.
     */
    private void collect(String action,String id){

        Map<String,String> map=new HashMap<>();

        map.put("game_id",id);

        HttpHelp.getIstance(context).post(action, map, new HttpHelpCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                baseShowDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                baseDismissDialog();
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                // The server did not change, so the toggled box goes back.
                collectBox.setChecked(!collectBox.isChecked());
                AppUtils.toast(context, msg);
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                collectBox.setChecked(!collectBox.isChecked());
                AppUtils.toast(context, msg);
            }

            @Override
            public void onSuccess(String str, int id) {
                super.onSuccess(str, id);
                // The checked state at reply time decides which way the flag is stored; the
                // setChecked calls repeat the state the box already has.
                if(!collectBox.isChecked()){

                    gameInfoEntity.getGame().setIs_favorite(0);

                    collectBox.setChecked(false);
                    AppUtils.toast(context,"已取消");
                }else {
                    gameInfoEntity.getGame().setIs_favorite(1);

                    collectBox.setChecked(true);

                    AppUtils.toast(context,"已收藏");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped until the game has loaded. If the game turns out to be installed, for example
        // after the user installed it and came back, the entity is marked OPEN so the button shows
        // it can be opened.
        if (apkFileEntity != null) {
            if (AppGlobal.getIstance(context).getPhoneAPKFileEntity(AppUtils.getAllApplicationInfos(context), apkFileEntity) != null) {
                apkFileEntity.setOperationState(APKFileEntity.OPEN);
            }
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (apkDownBroadcastReceiver != null) {

            context.unregisterReceiver(apkDownBroadcastReceiver);
        }
    }

    /**
     * Hands the entity to the download service under its class name as key; state NO starts a
     * download and any other state asks the service for the operation matching that state.
     */
    public void startService(APKFileEntity entity) {
        Intent intent = new Intent(context, APKDownService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(APKFileEntity.class.getName(), entity);
        intent.putExtras(bundle);
        if (entity.getOperationState() == APKFileEntity.NO) {
            intent.setAction(APKDownService.APKLOAD_ACTION);
        } else {
            intent.setAction(APKDownService.APKOPERATION_ACTION);
        }
        context.startService(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_btn: {
                Intent intent = new Intent(context, DCRActivity.class);
                // Opens the download manager screen, telling it the request comes from the manage
                // entry.
                intent.putExtra("type",MainMainRecyclerYouXiAdapter.FROM_MANAGE);
                baseStartActivity(intent);
            }
            break;

            case R.id.back_btn: {
                baseFinish();
            }
            break;

            case R.id.select_btn: {
                baseStartActivity(GameSelectActivity.class);
            }
            break;

            case R.id.send_btn: {
                // Only an empty box is rejected; text made of spaces is still sent, and the text
                // is not cleared here after sending.
                if (evaluateEdit.getText().toString().equals("")) {
                    AppUtils.toast(context, "请填写内容!");
                } else {

                    // Index 1 must be the GameEvaluateFragment or this cast throws.
                    GameEvaluateFragment gameEvaluateFragment = (GameEvaluateFragment) viewList.get(1);
                    if (replyType == 0) {
                        gameEvaluateFragment.replyGame(id, evaluateEdit.getText().toString());
                    } else if (replyType == 1) {
                        gameEvaluateFragment.replyUser(id, replyCid, evaluateEdit.getText().toString());
                        // Reply mode lasts for one send: afterwards the next text goes to the game
                        // again and the reply hint is removed.
                        replyType = 0;
                        evaluateEdit.setHint("");
                    }

                }
            }
            break;

            // onClick fires after the box toggles, so unchecked now means the user asked to
            // cancel. A logged-out user is sent to login instead, and the box goes back.
            case R.id.collect_box:{
                if(AppGlobal.getIstance(context).isLogin()){

                    if(!collectBox.isChecked()){
                        collect("gamehandle?mod=cancelFavorite",gameInfoEntity.getGame().getId());
                    }
                    else {
                        collect("gamehandle?mod=addFavorite",gameInfoEntity.getGame().getId());
                    }

                }else {
                    collectBox.setChecked(!collectBox.isChecked());
                    baseStartActivity(LoginActivity.class);
                }
            }
            break;

            case R.id.down_btn:{
                // Safe to dereference here because this listener is attached only in showData,
                // after apkFileEntity is set.
                startService(apkFileEntity);
            }
            break;

            case R.id.share_btn:{
                // Shares the game's download URL as plain text once the game has loaded.
                if(gameInfoEntity!=null) {
                    baseShareText(gameInfoEntity.getGame().getDown_url());
                }
            }
            break;

            default:
                break;
        }
    }

}
