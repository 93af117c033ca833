/*
 * Fragment base class that tells subclasses when the user starts or stops seeing it through
 * onFragmentVisibleChange, by combining setUserVisibleHint calls with onViewCreated. A subclass
 * inflates and binds its layout through initView, and the view field it sets gates the visibility
 * reporting. Loading-dialog calls go to the hosting activity, which must be a BaseActivity, and
 * the error view works as it does in BaseActivity.
 */
package com.cyrorel.jzsyhz.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.openutil.UMUtil;

/**
 * Fragment基类
 * （处理可见状态变化，封装加载框、错误视图等方法）
 */
public abstract class BaseFragment extends Fragment {

    public View view;
    public Context context;//所在上下文
    public boolean isFirst = true;//判断用户是否首次看见此fragment

    /**
     * Makes a "not visible" callback happen only after a "visible" one.
     */
    private boolean isFragmentVisible;//用户可见状态标识符
    /**
     * Becomes true once setUserVisibleHint runs with a view present, after which onViewCreated no
     * longer reports visibility.
     */
    private boolean hasCreateView;//View创建布尔标识符

    private LinearLayout baseErrorView;
    private ImageView image;
    private TextView hintText;
    private Button baseErrorBtn;
    private LinearLayout baseErrorLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are reset on every onCreate, including a recreated fragment.
        initVariable();//首次初始化的数据
        // The activity is held as context and later cast to BaseActivity for the dialog calls.
        context = getActivity();

        //启动
        UMUtil.pushOnAppStart(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a fragment marked visible before its view existed: that hint was ignored because
        // view was null, so the first visible callback comes from here instead.
        if (!hasCreateView && getUserVisibleHint()) {
            onFragmentVisibleChange(true);//用户可见时
            isFragmentVisible = true;//记录此时用户可见状态的fragment
        }
    }

    /**
     * Needs context, so it must run after onCreate. It sets view, which setUserVisibleHint
     * requires before it reports anything.
     */
    public void initView(int layoutView) {
        view = LayoutInflater.from(context).inflate(layoutView, null);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes before initView are dropped; onViewCreated covers the visible case.
        if (view != null) {
            hasCreateView = true;
            // Each true hint reports again, even if the fragment is already marked visible.
            if (isVisibleToUser) {
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            } else {
                if (isFragmentVisible) {
                    onFragmentVisibleChange(false);
                    isFragmentVisible = false;
                }
            }
        }
    }

    private void initVariable() {//初始化所需变量
        hasCreateView = false;
        isFragmentVisible = false;
    }


    /**
     * 初始化错误显示视图
     */
    public void initErrorView(View.OnClickListener baseErrorOnClick) {
        // Same ids and ordering rule as in BaseActivity: call this before showing or hiding the
        // error view.
        baseErrorView = (LinearLayout) view.findViewById(R.id.base_error_view);
        image = (ImageView) view.findViewById(R.id.base_error_img);
        hintText = (TextView) view.findViewById(R.id.base_error_msg);
        baseErrorBtn = (Button) view.findViewById(R.id.base_error_btn);
        baseErrorBtn.setOnClickListener(baseErrorOnClick);
        baseErrorLayout = (LinearLayout) view.findViewById(R.id.base_error_layout);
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
     * 显示错误视图默认图标 ic_datanull_error
     */
    public void baseShowErrorView(String msg, String btntitle) {
        baseShowErrorView(R.mipmap.ic_datanull_error, msg, btntitle);
    }

    /**
     * 隐藏错误视图
     */
    public void baseHiddeErrorView() {
        baseErrorView.setVisibility(View.GONE);
    }


    /**
     * 通过所在Activity显示加载框
     */
    public void baseShowDialog() {
        ((BaseActivity) context).baseShowDialog();
    }

    /**
     * Throws ClassCastException if the host activity is not a BaseActivity.
     */
    public void baseShowDialog(String title) {
        ((BaseActivity) context).baseShowDialog(title);
    }

    /**
     * The int widens to float, e.g. 30 sets the wheel to 0.3 and the text to "30.0%".
     */
    public void baseShowDialog(String title, int progress) {
        ((BaseActivity) context).baseShowDialog(title, progress);
    }

    public void baseDismissDialog() {
        ((BaseActivity) context).baseDismissDialog();
    }

    /**
     * 用户可见状态变化时执行的操作
     *
     * @param isVisible true:用户可见  false ： 用户不可见
     */
    public abstract void onFragmentVisibleChange(boolean isVisible);


    @Override
    public void onResume() {
        super.onResume();
        // UMUtil gets the host activity, stored in onCreate.
        UMUtil.mobclickAgentOnResume(context);
    }


    @Override
    public void onPause() {
        super.onPause();
        UMUtil.mobclickAgentOnPause(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
