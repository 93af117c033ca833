/*
 * Renders the state of an APK entry on a button. Each of the three methods reads the entity's
 * operation state first, and falls back to its load state only when that is neither OPEN nor
 * INSTALL. show and showGrid also switch between a primary-colour outline and a blue outline,
 * while showProgress changes only the text and uses longer click-prompt labels. Nothing is
 * remembered between calls, so the display always comes from the entity passed in.
 */
package com.cyrorel.jzsyhz.openview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.APKFileEntity;

public class DownButton extends Button {

    private Context context;

    public DownButton(Context context) {
        super(context);

        this.context = context;
    }

    public DownButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public void show(APKFileEntity apkFileEntity) {
        int loadState = apkFileEntity.getLoadState();
        int operationState = apkFileEntity.getOperationState();

        // The primary style is set first as the default, so a button reused after showing OPEN or
        // INSTALL drops the blue style; those two branches then overwrite it.
        setBackgroundResource(R.drawable.yuanjiao_13dp_clear_border_2px_primary_bg);
        setTextColor(getResources().getColor(R.color.colorPrimary));

        // Operation state wins: an entity that can be opened or installed shows that action
        // whatever its load state is.
        if (operationState == APKFileEntity.OPEN) {
            setText("打开");
            setBackgroundResource(R.drawable.yuanjiao_13dp_clear_border_2px_blue_bg);
            setTextColor(getResources().getColor(R.color.evaluate_newtitle_color));
        }else if (operationState == APKFileEntity.INSTALL) {
            setText("安装");
            setBackgroundResource(R.drawable.yuanjiao_13dp_clear_border_2px_blue_bg);
            setTextColor(getResources().getColor(R.color.evaluate_newtitle_color));
        } else {
            // Each load state shows the action a tap would take next, e.g. DOWNLOAD shows the
            // pause label and STOP the continue label; a value matching none of these constants
            // keeps the previous text.
            if (loadState == APKFileEntity.NORMAL) {
                setText("下载");
            } else if (loadState == APKFileEntity.WAIT) {
                setText("等待");
            } else if (loadState == APKFileEntity.DOWNLOAD) {
                setText("暂停");
            } else if (loadState == APKFileEntity.STOP) {
                setText("继续");
            } else if (loadState == APKFileEntity.ERROR) {
                setText("重试");
            } else if (loadState == APKFileEntity.FINSH) {

            }
        }
    }

    /**
     * Same precedence as show, but background and text colour are left as they are, so only the
     * label changes.
     */
    public void showProgress(APKFileEntity apkFileEntity) {
        int loadState = apkFileEntity.getLoadState();
        int operationState = apkFileEntity.getOperationState();

        if (operationState == APKFileEntity.OPEN) {
            setText("点击打开");
        }else if (operationState == APKFileEntity.INSTALL) {
            setText("点击安装");
        } else {
            if (loadState == APKFileEntity.NORMAL) {
                setText("点击下载,领取豪礼");
            } else if (loadState == APKFileEntity.WAIT) {
                setText("等待");
            } else if (loadState == APKFileEntity.DOWNLOAD) {
                setText("点击暂停");
            } else if (loadState == APKFileEntity.STOP) {
                setText("点击继续");
            } else if (loadState == APKFileEntity.ERROR) {
                setText("点击重试");
            } else if (loadState == APKFileEntity.FINSH) {

            }
        }
    }

    /**
     * Same labels and OPEN/INSTALL styling as show, but without the default style reset, so for
     * download states the button keeps the background and colour it last had.
     */
    public void showGrid(APKFileEntity apkFileEntity) {
        int loadState = apkFileEntity.getLoadState();
        int operationState = apkFileEntity.getOperationState();

        if (operationState == APKFileEntity.OPEN) {
            setText("打开");
            setBackgroundResource(R.drawable.yuanjiao_13dp_clear_border_2px_blue_bg);
            setTextColor(getResources().getColor(R.color.evaluate_newtitle_color));
        }else if (operationState == APKFileEntity.INSTALL) {
            setText("安装");
            setBackgroundResource(R.drawable.yuanjiao_13dp_clear_border_2px_blue_bg);
            setTextColor(getResources().getColor(R.color.evaluate_newtitle_color));
        } else {
            if (loadState == APKFileEntity.NORMAL) {
                setText("下载");
            } else if (loadState == APKFileEntity.WAIT) {
                setText("等待");
            } else if (loadState == APKFileEntity.DOWNLOAD) {
                setText("暂停");
            } else if (loadState == APKFileEntity.STOP) {
                setText("继续");
            } else if (loadState == APKFileEntity.ERROR) {
                setText("重试");
            } else if (loadState == APKFileEntity.FINSH) {

            }
        }
    }
}
