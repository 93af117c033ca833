/*
 * Image view that clips its drawing to a rounded rectangle or a circle before the normal image
 * drawing runs. setShapeMode stores the mode and requests a redraw. onDraw rebuilds the clip path
 * from the current size on every draw.
 */
package com.cyrorel.jzsyhz.openview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可裁剪形状的ImageView：0原样，1圆角，2圆形
 */
public class ExtendImageView extends ImageView {

    /**
     * 0 draws unclipped, 2 gives a circle, and any other value gives rounded corners.
     */
    private int shapeMode = 0;
    private final Path path = new Path();

    public ExtendImageView(Context context) {
        super(context);
    }

    public ExtendImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeMode != 0) {
            path.reset();
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            // Circle mode uses half the shorter side, other modes an eighth; for example 200x80
            // gives radius 10, and in circle mode it gives a pill shape rather than a circle.
            float radius = shapeMode == 2 ? Math.min(getWidth(), getHeight()) / 2f : Math.min(getWidth(), getHeight()) / 8f;
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
