/*
 * Draws a five-star rating bar. Each star is painted grey, then covered in amber either fully or
 * partly according to the mark. setStarMark clamps the value and redraws. onDraw reuses one star
 * path for every slot, rebuilt by buildStar, and clips the amber copy horizontally to show
 * fractions.
 */
package com.cyrorel.jzsyhz.openview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五星评分条，setStarMark(0~5)，可显示半颗等小数
 */
public class ExtendStarBar extends View {

    private static final int STAR_COUNT = 5;
    private float starMark = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public ExtendStarBar(Context context) {
        super(context);
    }

    public ExtendStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float starMark) {
        // Clamps to 0..5, so 7 becomes 5 and -1 becomes 0.
        this.starMark = Math.max(0, Math.min(STAR_COUNT, starMark));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star gets a square cell limited by both the height and a fifth of the width; for
        // example 300x40 gives 40-pixel cells and leaves the right 100 pixels empty.
        float size = Math.min(getHeight(), getWidth() / (float) STAR_COUNT);
        for (int i = 0; i < STAR_COUNT; i++) {
            buildStar(i * size + size / 2, getHeight() / 2f, size / 2);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            // Share of star i to colour; for mark 3.5, stars 0-2 get 1, star 3 gets 0.5 and star 4
            // gets 0.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.save();
                // The clip exposes only the left fill fraction of this cell. save and restore keep
                // the clip from affecting the next star.
                canvas.clipRect(i * size, 0, i * size + size * fill, getHeight());
                paint.setColor(0xFFFFB300);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float r) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            // Ten points at 36-degree steps starting straight up. Even points sit on the outer
            // radius and odd points at 40% of it, giving five tips.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
