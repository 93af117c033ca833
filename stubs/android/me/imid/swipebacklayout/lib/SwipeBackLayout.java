// Stand-in for SwipeBackLayout (no registry serves it): a frame that follows a drag from the left
// edge and finishes its activity when the drag passes a third of the width.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;

    private final Activity activity;
    private boolean enable = true;
    private int edgeFlags = EDGE_LEFT;
    private float downX = -1;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    private int edgeSize() {
        return (int) (20 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enable && (edgeFlags & EDGE_LEFT) != 0 && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() < edgeSize()) {
            downX = ev.getX();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX < 0) {
            return super.onTouchEvent(ev);
        }
        float dx = Math.max(0, ev.getX() - downX);
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getChildAt(0).setTranslationX(dx);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            downX = -1;
            // When a drag ends past a third of the width, this stub finishes the activity at once
            // and ignores fling velocity. The library instead slides the content off screen before
            // finishing, and also finishes on a rightward fling.
            if (ev.getAction() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                activity.finish();
            } else {
                getChildAt(0).setTranslationX(0);
            }
        }
        return true;
    }
}
