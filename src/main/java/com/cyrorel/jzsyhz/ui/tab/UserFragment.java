/*
 * Shows the user tab: a header with the signed-in user's name, phone and avatar, and below it a
 * fixed list of menu rows that open other screens. On each refresh, showData fills the header,
 * either from the globally cached user entity and a fresh getUser request, or with a logged-out
 * placeholder. It then rebuilds the row list from two parallel arrays and hands that list to one
 * RecyclerView adapter. Row taps and header taps check the global login state and open the
 * matching activity, or open LoginActivity in its place. Refreshes come from the first time the
 * tab becomes visible, from later visibility, and from every onResume.
 */
package com.cyrorel.jzsyhz.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerYouXiAdapter;
import com.cyrorel.jzsyhz.adapter.user.UserRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.base.BaseFragment;
import com.cyrorel.jzsyhz.entity.MainUserEntity;
import com.cyrorel.jzsyhz.entity.UserEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.LinearDecoration;
import com.cyrorel.jzsyhz.ui.TestActivity;
import com.cyrorel.jzsyhz.ui.login.LoginActivity;
import com.cyrorel.jzsyhz.ui.tab.user.DCRActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserEvaluationActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserGiftActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserIdeaActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserInfoActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserSettingActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserYYGLActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.userinfo_layout)
    LinearLayout userinfoLayout;
    @Bind(R.id.user_img)
    ExtendImageView userImg;
    @Bind(R.id.name_text)
    TextView nameText;
    @Bind(R.id.info_text)
    TextView infoText;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created by the first showData call; later calls only give it a new list and notify it.
     */
    UserRecyclerAdapter mainUserAdapter;
    List<MainUserEntity> data = new ArrayList<>();
    /**
     * Parallel to icons: row i takes names[i] and icons[i], so the two arrays must keep the same
     * length (ten now), or the loop in showData runs past the end of icons and throws. Indices 3
     * and 7 hold an empty name and icon 0, and the click switch has no case for them, so tapping
     * those rows does nothing.
     */
    String[] names = {"下载管理", "应用管理", "我的礼包", "", "我的收藏", "我的评论", "我下载过", "", "反馈", "设置",};
    int[] icons = {R.mipmap.user_xiazaiguanli_ic, R.mipmap.user_yinyongguanli_ic, R.mipmap.user_wodelibao_ic, 0, R.mipmap.user_wodeshoucang_ic,
            R.mipmap.user_wodepinglun, R.mipmap.user_wodexiazai_ic, 0, R.mipmap.user_fankui_ic, R.mipmap.user_shezhi_ic};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setup runs only while the inherited view is null, so later onCreateView calls return
        // the same view with its layout manager, divider and listener already in place.
        if (view == null) {
            initView(R.layout.user_fragment);
            // The retry button hides the error view and runs the full refresh again.
            initErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseHiddeErrorView();
                    loadData();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new LinearDecoration(context, context.getResources()
                    .getDrawable(R.drawable.default_v_divider), LinearLayout.VERTICAL));
            // Header taps go to onClick below; list rows use the adapter's own listener.
            userinfoLayout.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        // The first time the tab becomes visible, isFirst is cleared and loadData runs; later it
        // calls showData directly. Today both paths do the same work, because loadData only
        // delegates.
        if (isVisible && isFirst) {
            isFirst = false;
            loadData();
        } else if (isVisible) {
            showData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here shows the new state when the user comes back from the login or profile
        // screens, which can change the login status.
        showData();
    }

    public void loadData() {
        showData();
    }

    public void showData() {
        // When logged in, the header is drawn at once from the cached entity, then redrawn after
        // the request brings a newer one. refreshData expects a user entity to be stored already.
        if (AppGlobal.getIstance(context).isLogin()) {
            refreshData();
            Map<String, String> params = new HashMap<String, String>();
            // The request sends no parameters. Only onSuccess does anything of its own: it
            // replaces the global user entity before redrawing, so other screens also see the new
            // data.
            HttpHelp.getIstance(context).post("account/?mod=getUser", params, new HttpHelpCallback<UserEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Exception e, String msg, int id) {
                    super.onError(e, msg, id);
                }

                @Override
                public void onFailure(String msg, int id) {
                    super.onFailure(msg, id);
                }

                @Override
                public void onSuccess(UserEntity obj, int id) {
                    super.onSuccess(obj, id);
                    AppGlobal.getIstance(context).setUserEntity(obj);
                    refreshData();
                }
            });
        } else {
            // The logged-out header shows a placeholder name, an empty second line and the default
            // avatar.
            nameText.setText("未登陆");
            infoText.setText("");
            userImg.setImageResource(R.mipmap.ic_user_icon_default);
        }
        // A new list object is built on each call, with an empty info string for each row; the
        // adapter gets this new list rather than an updated copy of the old one.
        data = new ArrayList<MainUserEntity>();
        for (int i = 0; i < names.length; i++) {
            MainUserEntity entity = new MainUserEntity();
            entity.setName(names[i]);
            entity.setIcon(icons[i]);
            entity.setInfo("");
            data.add(entity);
        }
        // The adapter is created only once. Its click listener closes over context and the login
        // check, so it stays valid across refreshes.
        if (mainUserAdapter == null) {
            mainUserAdapter = new UserRecyclerAdapter(context, data, new UserRecyclerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Rows 0, 1 and 9 open their screens without any login check; rows 2, 4, 5, 6
                    // and 8 go through toIntent. For example, tapping row 4 while logged out opens
                    // LoginActivity, not DCRActivity.
                    Intent intent = new Intent();
                    switch (position) {
                        case 0:
                            intent.setClass(context, DCRActivity.class);
                            // DCRActivity is opened in three modes by the "type" extra: FROM_MANAGE
                            // from row 0, FROM_COLLECT from row 4, and FROM_RECORD from row 6.
                            intent.putExtra("type", MainMainRecyclerYouXiAdapter.FROM_MANAGE);
                            ((BaseActivity) context).baseStartActivity(intent);
                            break;
                        case 1:
                            intent.setClass(context, UserYYGLActivity.class);
                            ((BaseActivity) context).baseStartActivity(intent);
                            break;
                        case 2:
                            // The gift screen is opened with defaultindex 1.
                            intent.setClass(context, UserGiftActivity.class);
                            intent.putExtra("defaultindex", 1);
                            toIntent(intent);
                            break;
                        case 4:
                            intent.setClass(context, DCRActivity.class);
                            intent.putExtra("type", MainMainRecyclerYouXiAdapter.FROM_COLLECT);
                            toIntent(intent);
                            break;
                        case 5:
                            intent.setClass(context, UserEvaluationActivity.class);
                            toIntent(intent);
                            break;
                        case 6:
                            intent.setClass(context, DCRActivity.class);
                            intent.putExtra("type", MainMainRecyclerYouXiAdapter.FROM_RECORD);
                            toIntent(intent);
                            break;
                        case 8:
                            intent.setClass(context, UserIdeaActivity.class);
                            toIntent(intent);
                            break;
                        case 9:
                            ((BaseActivity) context).baseStartActivity(UserSettingActivity.class);
                            break;
                        case 11:
                            ((BaseActivity) context).baseStartActivity(TestActivity.class);
                            break;
                    }
                }

                // The login state is read at tap time, not when the adapter was built, so a login
                // after the first refresh takes effect at once.
                public void toIntent(Intent intent) {
                    if (AppGlobal.getIstance(context).isLogin()) {
                        ((BaseActivity) context).baseStartActivity(intent);
                    } else {
                        ((BaseActivity) context).baseStartActivity(LoginActivity.class);
                    }
                }
            });
            recyclerView.setAdapter(mainUserAdapter);
        } else {
            mainUserAdapter.setData(data);
            mainUserAdapter.notifyDataSetChanged();
        }
    }

    private void refreshData() {
        // Name and phone come from the user object nested in the global entity. These calls assume
        // that both that object and its image string are present.
        nameText.setText(AppGlobal.getIstance(context).getUserEntity().getUser().getUser_name());
        infoText.setText(AppGlobal.getIstance(context).getUserEntity().getUser().getPhone());
        // An empty image path shows the bundled default avatar. Any other path is loaded with
        // center crop, and the default icon is passed for both fallback arguments.
        if (AppGlobal.getIstance(context).getUserEntity().getUser().getImage().equals("")) {
            userImg.setImageResource(R.mipmap.ic_user_icon_default);
        } else {
            GlideUtils.getIstance(context).loadImage(AppGlobal.getIstance(context).getUserEntity().getUser().getImage(), userImg,
                    ImageView.ScaleType.CENTER_CROP, R.mipmap.ic_user_icon_default, R.mipmap.ic_user_icon_default);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userinfo_layout:
                // The header opens the profile screen when logged in, and the login screen
                // otherwise.
                if (AppGlobal.getIstance(context).isLogin()) {
                    ((BaseActivity) context).baseStartActivity(UserInfoActivity.class);
                } else {
                    ((BaseActivity) context).baseStartActivity(LoginActivity.class);
                }
                break;
        }
    }
}
