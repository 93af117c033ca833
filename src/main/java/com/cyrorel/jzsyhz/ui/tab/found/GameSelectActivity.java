/*
 * Shows the user's saved search keywords as colored tags, and starts a game search from a typed or
 * tapped keyword. onCreate calls initView, which wires the clicks and runs loadData, then
 * showData, then showTag to build the tags from the record kept by AppGlobal. selectKey rejects an
 * empty keyword, stores a new keyword and redraws the tags, then opens GameSelectResultActivity
 * with it. The clear view empties both the stored record and the tags.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.lzyzsd.randomcolor.RandomColor;
import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.openview.flowlayout.FlowLayout;
import com.cyrorel.jzsyhz.openview.flowlayout.TagAdapter;
import com.cyrorel.jzsyhz.openview.flowlayout.TagFlowLayout;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GameSelectActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.select_btn)
    Button selectBtn;
    @Bind(R.id.select_edit)
    EditText selectEdit;
    @Bind(R.id.delect_view)
    LinearLayout delectView;
    @Bind(R.id.my_tagflowlayout)
    TagFlowLayout myTagFlowLayout;
    @Bind(R.id.other_tagflowlayout)
    TagFlowLayout otherTagFlowLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.select_activity);

        // The retry action hides the error view and reloads the tag list from the stored record.
        initErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseHiddeErrorView();
                loadData();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        back.setOnClickListener(this);
        selectBtn.setOnClickListener(this);
        delectView.setOnClickListener(this);
        myTagFlowLayout= (TagFlowLayout) findViewById(R.id.my_tagflowlayout);
        otherTagFlowLayout= (TagFlowLayout) findViewById(R.id.other_tagflowlayout);

        // The tags are built here, at creation, from whatever record AppGlobal already holds.
        loadData();
    }

    @Override
    public void loadData() {
        showData();
    }

    @Override
    public void showData() {
        showTag(AppGlobal.getIstance(context).getSelectRecord());
    }

    /**
     * Each call sets a new adapter, so the whole tag list is replaced rather than updated in
     * place. optString turns every entry of the array into text, in stored order.
     */
    private void showTag(JSONArray selectRecord) {
        List<String> mVals = new ArrayList<String>();
        for (int i=0;i<selectRecord.length();i++){
            mVals.add(selectRecord.optString(i));
        }
        myTagFlowLayout.setAdapter(new TagAdapter<String>(mVals)
        {
            @Override
            public View getView(FlowLayout parent, int position, final String o)
            {
                View view= LayoutInflater.from(GameSelectActivity.this).inflate(R.layout.select_flowlayout_tag_item,parent,false);
                TextView tv = (TextView) view.findViewById(R.id.text);
                // A new random color is picked each time a tag view is built, and it is used for
                // both border and text. Tags therefore change color whenever the list is redrawn.
                int color=new RandomColor().randomColor();
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(context.getResources().getColor(R.color.white));
                // The radius is half of 20dp in pixels. For example, at a density of 2 dp2px gives
                // 40, so the radius is 20 px.
                gd.setCornerRadius(DensityUtils.dp2px(context,20)/2);
                // The border is 1 pixel wide in the tag's random color.
                gd.setStroke(1,color);
                tv.setBackgroundDrawable(gd);

                tv.setText(o);
                tv.setTextColor(color);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tag searches its keyword again. Because that keyword is
                        // already stored, addKey leaves the record unchanged.
                        selectKey(o);
                    }
                });
                return view;
            }
        });
    }

    private void selectKey(String keyWords) {
        // Only an exactly empty string is rejected. A keyword made only of spaces still goes
        // through.
        if (keyWords.equals("")) {
            AppUtils.toast(context, "关键字不得为空");
        } else {
            // The keyword is recorded before the result screen opens, so the tags are already
            // updated when the user returns.
            addKey(keyWords);
            Intent intent=new Intent(context,GameSelectResultActivity.class);
            // The result screen receives the search type 1, the category "game" and the keyword as
            // extras.
            intent.putExtra("type",1);
            intent.putExtra("rec","game");
            intent.putExtra("keyword",keyWords);
            baseStartActivity(intent);
        }
    }

    /**
     * Checks the keyword against every stored entry by exact, case-sensitive match. Only an unseen
     * keyword is appended to the end, saved and redrawn, so tags keep their oldest-first order. A
     * duplicate changes nothing and triggers no redraw.
     */
    private void addKey(String keyWords) {
        JSONArray array=AppGlobal.getIstance(context).getSelectRecord();
        boolean isHave=false;
        for (int i=0;i<array.length();i++){
            if (array.optString(i).equals(keyWords)){
                isHave=true;
                break;
            }
        }
        if (!isHave){
            array.put(keyWords);
            AppGlobal.getIstance(context).setSelectRecord(array);
            showTag(array);
        }
    }

    /**
     * Dispatches on the clicked view's id. Clicks from any other id are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_btn:
                selectKey(selectEdit.getText().toString());
                break;
            case R.id.back:
                baseFinish();
                break;
            case R.id.delect_view:
                // Clearing saves an empty array and redraws the tags from a fresh empty array, so
                // both storage and screen are emptied.
                AppGlobal.getIstance(context).setSelectRecord(new JSONArray());
                showTag(new JSONArray());
                break;
        }
    }
}
