/*
 * Text view used as a list footer that shows a message for the current loading state. setState
 * records the state and picks the text. RecyclerViewStateUtils reaches it through the list's
 * adapter wrapper.
 */
package com.cyrorel.jzsyhz.openview.recycyler.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表尾部：加载中/没有更多/网络错误
 */
public class LoadingFooter extends TextView {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        // Full width so the centred text sits in the middle of the list row.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // 12dp of vertical padding in pixels, for example 36 px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                setText("加载中...");
                break;
            case TheEnd:
                setText("没有更多了");
                break;
            case NetWorkError:
                setText("网络异常");
                break;
            // Normal clears the text, leaving only the padding visible.
            default:
                setText("");
                break;
        }
    }
}
