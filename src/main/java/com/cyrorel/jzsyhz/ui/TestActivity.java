/*
 * Test screen that loads every page of the full game list and then checks each game's download
 * link. Start resets the state and requests page 1. Each successful page is added to data; a full
 * page requests the next one, and a short page ends loading and runs startDownTest.
 * startDownTest's background thread sends a GET to each download URL in turn and reports to the
 * handler through messages: what 2 shows the current item, and what 0 and 1 append an error to
 * errorStr. Stop and onDestroy set isStop, which the thread checks before each item.
 */
package com.cyrorel.jzsyhz.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.GameItemEntity;
import com.cyrorel.jzsyhz.entity.MainYouXiEntity;
import com.cyrorel.jzsyhz.global.AppEnum;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TestActivity extends BaseActivity {

    @Bind(R.id.start_btn)
    Button startBtn;
    @Bind(R.id.stop_btn)
    Button stopBtn;
    @Bind(R.id.now_item_info_text)
    TextView nowItemInfoText;
    @Bind(R.id.error_info_text)
    TextView errorInfoText;

    int page=1;
    /**
     * Size of a full page, and paging continues while a page returns exactly this many items. 40
     * games arrive as 16, 16 and 8 in three requests; 32 games need a third request, whose
     * different count ends loading.
     */
    int pageCount=16;

    MainYouXiEntity data;

    /**
     * Volatile because the buttons and onDestroy write it on the main thread while the test thread
     * reads it before each item.
     */
    volatile boolean isStop;

    /**
     * Error log built up by the handler on the main thread; start and startDownTest clear it.
     */
    String errorStr;
    String nowItemStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.test_activity);
        initAppBar(null,"游戏下载测试");
        initView();
    }

    @Override
    public void initView() {
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStop=false;

                page=1;
                data=new MainYouXiEntity();
                data.setList(new ArrayList<GameItemEntity>());
                errorStr="";
                nowItemStr="正在加在所有游戏";
                loadData();
            }
        });

        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop does not halt page loading. If pressed then, the test thread sees the flag
                // before its first item and checks no links.
                isStop=true;
            }
        });
    }

    @Override
    public void loadData() {
        Map<String, String> params=new HashMap<>();
        params.put("attr",String.valueOf(AppEnum.ATTR_ALL));
        params.put("cat",String.valueOf(AppEnum.CAT_ALL));
        params.put("sort",String.valueOf(AppEnum.SORT_NEW));
        params.put("page",String.valueOf(page));
        // attr, cat and sort are fixed. Only the page number changes between requests.
        HttpHelp.getIstance(context).post("m/list/?mod=page",params,new HttpHelpCallback<MainYouXiEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown for each page request. It is dismissed when the last page
                // arrives or in onError and onFailure.
                baseShowDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                AppUtils.toast(context,msg);
                baseDismissDialog();
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                AppUtils.toast(context,msg);
                baseDismissDialog();
            }

            @Override
            public void onSuccess(MainYouXiEntity obj, int id) {
                super.onSuccess(obj, id);

                // Page 1 replaces the empty list set by the start button with the server's object;
                // later pages append to it.
                if(page==1){
                    data=obj;
                }else{
                    data.getList().addAll(obj.getList());
                }

                nowItemInfoText.setText("已加载:"+data.getList().size());
                // A count other than 16 marks the last page. Each further request starts only from
                // the previous success, so an error or failure ends loading without a test.
                if(obj.getList().size()!=pageCount){
                    //加载完成
                    baseDismissDialog();
                    startDownTest();
                }else{
                    page++;
                    loadData();
                }

            }
        });
    }

    @Override
    public void showData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The link test stops at the next item once the screen is gone.
        isStop=true;
    }


    /**
     * 开始测试下载链接
     */
    private void startDownTest(){
        errorStr="";
        nowItemStr="";
        nowItemInfoText.setText("");
        errorInfoText.setText("");
        new Thread(){
            @Override
            public void run() {
                super.run();
                // One client is reused for every link. execute blocks only this thread, so links
                // are checked one after another.
                OkHttpClient client=new OkHttpClient();
                //开始测试
                for(int i=0;i<data.getList().size();i++){
                    if(isStop){
                        //停止 后续 不进行测试
                        break;
                    }
                    final GameItemEntity itemEntity=data.getList().get(i);
                    Message msg=new Message();
                    msg.what=2;
                    // For example, the third of 40 items reads (3/40) followed by its title.
                    msg.obj="测试中:("+(i+1)+"/"+data.getList().size()+") "+data.getList().get(i).getTitle();
                    handler.sendMessage(msg);

                    try {
                        Request request=new Request.Builder().url(data.getList().get(i).getDown_url()).build();
                        Response response=client.newCall(request).execute();
                        // Only status 200 passes. Any other code is reported with what = 0, and
                        // the test moves on to the next item.
                        if(response.code()!=200){
                            Message msg2=new Message();
                            msg2.what=0;
                            msg2.obj=itemEntity.getTitle()+",服务器网络请求失败:"+response.code();
                            handler.sendMessage(msg2);
                        }
                        // Closing releases the connection before the next item.
                        response.close();
                    } catch (IOException | IllegalArgumentException e) {
                        // Connection-level failures and empty or malformed addresses are reported
                        // separately, with what = 1.
                        Message msg2=new Message();
                        msg2.what=1;
                        msg2.obj=itemEntity.getTitle()+",本地网络请求异常:"+e.getMessage();
                        handler.sendMessage(msg2);
                    }
                }
            }
        }.start();
    }


    /**
     * Created on the main thread, so every message from the test thread is handled there. It is
     * the only place errorStr and the two text views change while a test runs.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String str;
            switch (msg.what) {
                // Cases 0 and 1 are handled the same way; the text in each message tells a bad
                // status from a local exception.
                case 0:
                    str=(String) msg.obj;
                    errorStr=errorStr+str+"\n\n";
                    errorInfoText.setText(errorStr);
                    break;
                case 1:
                    str=(String) msg.obj;
                    errorStr=errorStr+str+"\n\n";
                    errorInfoText.setText(errorStr);
                    break;
                case 2:
                    nowItemStr=(String) msg.obj;
                    nowItemInfoText.setText(nowItemStr);
                    break;
            }
        }
    };
}
