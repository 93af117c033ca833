/*
 * Splash screen that reads a cached splash entry from shared preferences. When there is no entry
 * it opens MainActivity at once; otherwise it shows the splash image with a countdown button. A
 * background thread lowers nowTime once a second and sends a message per tick. The main-thread
 * handler shows the count and, at zero, starts MainActivity and finishes. Skip and image clicks
 * zero the count and send a message themselves, and isClose makes sure only the first zero-count
 * message navigates.
 */
package com.cyrorel.jzsyhz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.UpdateEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.util.SPUtils;

import java.util.regex.Pattern;

public class LaunchActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.launch_img)
    ImageView launchImg;
    @Bind(R.id.skip_btn)
    Button skipBtn;


    UpdateEntity updateEntity;

    /**
     * Seconds left, written by the countdown thread and by clicks. The button shows 4, then 3, 2,
     * 1 and 0.
     */
    long nowTime=4;

    Intent intent;

    boolean isClose=false;
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            skipBtn.setText(nowTime+" 秒");
            if(nowTime==0&&!isClose){
                isClose=true;
                defaultStartActivity(intent);
                defaultFinish();
            }
        }
    };

    //利用线程 每过一秒 减1
    Thread thread=new Thread(){
        @Override
        public void run() {
            // Each pass sleeps one second and then sends a tick. The >= 0 check keeps a count
            // already zeroed by a click from going negative, and the loop then ends.
            while (nowTime>0){
                try {
                    Thread.sleep(1000);
                    if(nowTime-1>=0){
                        nowTime=nowTime-1;
                    }
                } catch (Exception e) {
                    // An interrupt or other failure ends the countdown, and the message sent in
                    // finally then opens the main screen.
                    nowTime=0;
                }finally{
                    handler.sendEmptyMessage(0);
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_launch);
        skipBtn.setVisibility(View.GONE);//隐藏时间条
        updateEntity= (UpdateEntity) SPUtils.getObject(context,AppGlobal.SP_SPLASH,UpdateEntity.class);
        initView();
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        intent=new Intent(context,MainActivity.class);
        if(updateEntity==null){
            nowTime=0;
            //跳转
            handler.sendEmptyMessage(0);
        }else{
            skipBtn.setVisibility(View.VISIBLE);//显示时间条

            //点击事件
            skipBtn.setOnClickListener(this);
            // matches() needs the whole id to be digits, and the * also accepts an empty id. Only
            // such ids make the image open the main screen with the ad id.
            Pattern pattern=Pattern.compile("[0-9]*");
            if(pattern.matcher(updateEntity.getAd_id()).matches()){
                launchImg.setOnClickListener(this);
            }
            //设置启动图片
            GlideUtils.getIstance(context).loadImage(updateEntity.getAd(),launchImg, ImageView.ScaleType.CENTER_CROP,0,0);
            skipBtn.setText(nowTime+" 秒");

            //开始倒计时
            thread.start();
        }


    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left with back opens no main screen when the countdown ends.
        isClose=true;
    }

    @Override
    public void showData() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.launch_img:
                intent.putExtra("id",updateEntity.getAd_id());
                nowTime=0;
                handler.sendEmptyMessage(0);
                break;
            case R.id.skip_btn:
                nowTime=0;
                handler.sendEmptyMessage(0);//跳过
                break;
        }
    }

}
