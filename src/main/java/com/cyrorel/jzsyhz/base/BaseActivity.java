/*
 * Gives subclasses a shared activity scaffold. A subclass calls the two-argument onCreate with its
 * layout: it inflates and binds the view, builds one reusable progress dialog, and enables
 * swipe-back on every screen except MainActivity and LaunchActivity. The navigation bar and error
 * view are wired only when initAppBar or initErrorView is called, and the error-view show and hide
 * methods use fields those calls set, so those calls must come first. Start and finish helpers
 * come in animated (base) and plain (default) pairs. Back-key handling, UMUtil resume and pause
 * hooks, and soft-keyboard dismissal on outside touches apply to every subclass.
 */
package com.cyrorel.jzsyhz.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.openutil.UMUtil;
import com.cyrorel.jzsyhz.ui.LaunchActivity;
import com.cyrorel.jzsyhz.ui.MainActivity;
import com.cyrorel.jzsyhz.util.SPUtils;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Activity基类
 * （封装加载框、错误视图、切换动画、侧滑返回等方法）
 */
public abstract class BaseActivity extends SwipeBackActivity {

    public View view;
    public Context context;

    public ImageButton baseRightBtn, baseBackBtn;
    public TextView baseTitleText;
    public LinearLayout baseNavbarLayout;

    private Dialog materialishProgress;
    private View dialogView;
    private ProgressWheel dialogProgress;
    private TextView titleText;
    private TextView progressText;

    private LinearLayout baseErrorView;
    private ImageView image;
    private TextView hintText;
    private Button baseErrorBtn;
    private LinearLayout baseErrorLayout;

    private long exitTime = 0;
    private String mKeyTrackingMode;

    /**
     * Nothing here overrides onCreate(Bundle), so a subclass must call this overload from its own
     * onCreate, and this overload already runs the superclass onCreate.
     */
    public final void onCreate(Bundle savedInstanceState, int layoutView) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in view because initAppBar and initErrorView look up their
        // widgets inside it.
        view = LayoutInflater.from(this).inflate(layoutView, null);
        context = this;
        setContentView(view);
        // Binding runs after setContentView, so the subclass's annotated fields resolve against
        // the layout just set.
        ButterKnife.bind(this);
        initMaterialishProgress();

        // Classes are compared by their toString text, so only those exact classes match, and a
        // subclass of MainActivity would still get swipe enabled.
        if (!getClass().toString().equals(MainActivity.class.toString()) && !getClass().toString().equals(LaunchActivity.class.toString())) {
            initSwipe();
        } else {
            removeSwipe();
        }

        //启动
        UMUtil.pushOnAppStart(BaseActivity.this);
    }

    /**
     * 初始化普通导航栏
     */
    public final void initAppBar(View.OnClickListener baseBackBtnListener, String baseTitle) {
        // The layout must contain app_bar_layout and the three base_ ids; a missing id gives null
        // here and the next call throws.
        baseNavbarLayout = (LinearLayout) view.findViewById(R.id.app_bar_layout);
        baseNavbarLayout.setBackgroundResource(R.color.colorPrimary);
        baseRightBtn = (ImageButton) view.findViewById(R.id.base_right_btn);
        baseBackBtn = (ImageButton) view.findViewById(R.id.base_back_btn);
        baseTitleText = (TextView) view.findViewById(R.id.base_title_text);

        // A null listener makes the back button close the screen with the animated finish.
        if (baseBackBtnListener == null) {//默认执行返回事件
            baseBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseFinish();
                }
            });
        } else {
            baseBackBtn.setOnClickListener(baseBackBtnListener);
        }

        baseTitleText.setText(baseTitle);
    }

    /**
     * 初始化错误显示视图
     */
    public final void initErrorView(View.OnClickListener baseErrorOnClick) {
        // Must run before baseShowErrorView or baseHiddeErrorView, which dereference these fields
        // without checks.
        baseErrorView = (LinearLayout) view.findViewById(R.id.base_error_view);
        image = (ImageView) view.findViewById(R.id.base_error_img);
        hintText = (TextView) view.findViewById(R.id.base_error_msg);
        baseErrorBtn = (Button) view.findViewById(R.id.base_error_btn);
        baseErrorBtn.setOnClickListener(baseErrorOnClick);
        baseErrorLayout = (LinearLayout) view.findViewById(R.id.base_error_layout);
        // The same listener goes on the button and the whole layout, so tapping anywhere on the
        // error area triggers it.
        baseErrorLayout.setOnClickListener(baseErrorOnClick);
    }

    /**
     * 显示错误视图
     */
    public void baseShowErrorView(int img, String msg, String btntitle) {
        baseErrorView.setVisibility(View.VISIBLE);
        image.setImageResource(img);
        hintText.setText(msg);
        baseErrorBtn.setText(btntitle);
    }

    /**
     * 显示错误视图默认图标
     */
    public void baseShowErrorView(String msg, String btntitle) {
        baseShowErrorView(R.mipmap.ic_datanull_error, msg, btntitle);
    }

    /**
     * 隐藏错误视图
     */
    public final void baseHiddeErrorView() {
        baseErrorView.setVisibility(View.GONE);
    }

    /**
     * MaterialishProgress初始化
     */
    private void initMaterialishProgress() {
        // Built once per activity and shared by every baseShowDialog overload and by fragments
        // through BaseFragment.
        materialishProgress = new Dialog(this, R.style.DialogClear);
        dialogView = LayoutInflater.from(this).inflate(R.layout.base_dialog, null);
        dialogProgress = (ProgressWheel) dialogView.findViewById(R.id.progress_wheel);
        progressText = (TextView) dialogView.findViewById(R.id.progress_text);
        titleText = (TextView) dialogView.findViewById(R.id.title_text);
        materialishProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        materialishProgress.setContentView(dialogView);
    }

    public final void baseShowDialog() {
        // The text overloads clear the percentage text but leave the wheel's progress value as the
        // last three-argument call set it.
        titleText.setText("加载中..");
        progressText.setText("");
        materialishProgress.show();
    }

    public final void baseShowDialog(String title) {
        titleText.setText(title);
        progressText.setText("");
        materialishProgress.show();
    }

    public final void baseShowDialog(String title, float progress) {
        titleText.setText(title);
        // progress is a percentage; the wheel takes 0 to 1.
        dialogProgress.setProgress(progress / 100);
        // A float concatenates with a decimal, e.g. progress 45 gives wheel 0.45 and text "45.0%".
        progressText.setText(progress + "%");
        materialishProgress.show();
    }

    public final void baseDismissDialog() {
        materialishProgress.dismiss();
    }

    /**
     * Activity切换动画处理
     */
    private void leftStartActivity(Intent intent) {
        super.startActivity(intent);
        // The transition override must follow the start call so it applies to this transition.
        overridePendingTransition(R.anim.push_a, R.anim.push_b);

    }

    private void toRightFinish() {
        super.finish();
        // Used by baseFinish, and through it by the back key and baseSetResult.
        overridePendingTransition(R.anim.pop_a, R.anim.pop_b);
    }

    public final void baseStartActivity(Class baseClass) {
        Intent intent = new Intent(this, baseClass);
        leftStartActivity(intent);

    }

    public final void baseStartActivity(Intent intent) {
        leftStartActivity(intent);
    }

    public final void baseStartActivityForResult(Intent intent, int baseCode) {
        startActivityForResult(intent, baseCode);
        overridePendingTransition(R.anim.push_a, R.anim.push_b);
    }

    /**
     * setResult comes before finishing so the result is attached when the caller receives it.
     */
    public final void baseSetResult(int baseCode, Intent intent) {
        setResult(baseCode, intent);
        baseFinish();
    }

    /**
     * 带切换动画的关闭
     */
    public final void baseFinish() {
        toRightFinish();
    }

    /**
     * The default variants skip overridePendingTransition, so the system's default animation
     * plays.
     */
    public final void defaultStartActivity(Class baseClass) {
        Intent intent = new Intent(this, baseClass);
        startActivity(intent);
    }

    public final void defaultStartActivity(Intent intent) {
        startActivity(intent);
    }

    public final void defaultStartActivityForResult(Intent intent, int baseCode) {
        startActivityForResult(intent, baseCode);
    }

    public final void defaultSetResult(int baseCode, Intent intent) {
        setResult(baseCode, intent);
        defaultFinish();
    }

    /**
     * 无切换动画的关闭
     */
    public final void defaultFinish() {
        super.finish();
    }

    /**
     * 初始化Swipe基本属性
     */
    private void initSwipe() {
        getSwipeBackLayout().setEnableGesture(true);// 开启手势滑动
        // The preference key comes from a string resource and is set only here, so it stays null
        // on screens that skip initSwipe.
        mKeyTrackingMode = getString(R.string.key_tracking_mode);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // The chosen edge is saved so restoreTrackingMode can reapply it on each resume.
        SPUtils.put(getApplicationContext(), mKeyTrackingMode, SwipeBackLayout.EDGE_LEFT);
    }

    private void removeSwipe() {
        getSwipeBackLayout().setEnableGesture(false);// 关闭手势滑动
    }

    private void restoreTrackingMode() {
        // The stored value is cast to int, matching the Integer saved in initSwipe, with EDGE_LEFT
        // as the fallback.
        int mode = (int) SPUtils.get(getApplicationContext(), mKeyTrackingMode, SwipeBackLayout.EDGE_LEFT);
        getSwipeBackLayout().setEdgeTrackingEnabled(mode);
    }

    /**
     * 初始化View及其控件
     */
    public abstract void initView();

    /**
     * 加载请求数据
     */
    public abstract void loadData();

    /**
     * 显示请求结果
     */
    public abstract void showData();

    /**
     * 特殊按键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean defaultBack = false;
        // Only a back-key press is handled here; every other key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            if (getClass().toString().equals(MainActivity.class.toString())) {
                // exitTime starts at 0, so the first press always shows the toast. With a press at
                // 10000 ms, a second press at 11500 ms (gap 1500 ≤ 2000) finishes, while one at
                // 12500 ms shows the toast again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();

                } else {
                    // Plain finish, without the pop animation.
                    finish();
                }
            } else if (!getClass().toString().equals(LaunchActivity.class.toString())) {
                // Other screens close with the animated finish; LaunchActivity matches neither
                // branch and so stays open.
                baseFinish();// 拦截系统Back键,执行自定义baseFinish方法
            }
            defaultBack = true;// 开屏页的Back键被忽略
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return defaultBack;
    }


    @Override
    public void onResume() {
        super.onResume();
        UMUtil.mobclickAgentOnResume(BaseActivity.this);
        // Reapplies the saved swipe edge each time the screen returns to the foreground.
        restoreTrackingMode();
    }


    @Override
    public void onPause() {
        super.onPause();
        UMUtil.mobclickAgentOnPause(BaseActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its activity's window.
        materialishProgress.dismiss();
    }

    /**
     * 判断是否需要隐藏输入框
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial touch is checked, and the event is always passed on, so hiding the
        // keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否需要隐藏
     *
     * @param v  当前View
     * @param ev Touch事件
     * @return 返回值
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        boolean defaultHide = false;
        // Only a focused EditText can trigger hiding; any other focus, or none, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // Window coordinates match the touch event's coordinates at the activity level. With
            // an EditText at left 100, top 200, size 300 by 50, a touch at (150,220) keeps the
            // keyboard and one at (150,300) hides it.
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on the edge counts as outside.
            if ((ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top)
                    && (ev.getY() < bottom)) {
                //点击EditText
            } else {
                defaultHide = true;//点击其他地方，隐藏EditText
            }
        }
        return defaultHide;
    }

    /**
     * 隐藏输入框
     *
     * @param token 隐藏参数
     */
    private void hideSoftInput(IBinder token) {
        // The token is null when the view is not attached to a window, and then nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 分享文本
     */
    public void baseShareText(String metadata) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, metadata);
        intent.setType("text/plain");
        // A new task is requested, and the chooser titled "分享" lets the user pick the receiving
        // app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
