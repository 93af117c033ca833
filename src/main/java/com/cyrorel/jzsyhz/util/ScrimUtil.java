/*
 * Builds a rectangular drawable whose color fades from fully transparent to the base color's alpha
 * along a cubic curve, so the fade stays faint for longer before it darkens. The gravity argument
 * sets which edge gets the solid color on each axis. The gradient end points are stored as
 * fractions, and the shader factory scales them to the drawable's size each time it is resized, so
 * the drawable can be used at any size.
 */
package com.cyrorel.jzsyhz.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;

public class ScrimUtil {
    private ScrimUtil() {
    }

    public static Drawable makeCubicGradientScrimDrawable(int baseColor, int numStops, int gravity) {
        // At least two stops are forced so that the division by numStops - 1 below can never be by
        // zero.
        numStops = Math.max(numStops, 2);

        PaintDrawable cubicGradientScrimDrawable = new PaintDrawable();
        cubicGradientScrimDrawable.setShape(new RectShape());

        final int[] stopColors = new int[numStops];

        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        int alpha = Color.alpha(baseColor);

        for (int i = 0; i < numStops; i++) {
            // Stops are spread evenly from 0 to 1; with 5 stops, x is 0, 0.25, 0.5, 0.75 and 1.
            float x = i * 1f / (numStops - 1);
            // Cubing keeps the early stops nearly clear: at x = 0.5 the opacity is 0.125, so a
            // base alpha of 255 gives (int)(255 * 0.125) = 31 for that stop.
            float opacity = constrain(0f, 1f, (float) Math.pow(x, 3));
            stopColors[i] = Color.argb((int) (alpha * opacity), red, green, blue);
        }

        float gradientStartX = 0f, gradientStartY = 0f;
        float gradientEndX = 0f, gradientEndY = 0f;

        // The first stop is the transparent one, so LEFT starts the gradient at the right edge (1)
        // and ends it at the left edge (0), which puts the solid color at the left. Centered or
        // unspecified gravity sets start and end to the same value, so that axis adds no direction
        // to the gradient.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                gradientStartX = 1f;
                gradientEndX = 0f;
                break;
            case Gravity.RIGHT:
                gradientStartX = 0f;
                gradientEndX = 1f;
                break;
            case Gravity.CENTER_HORIZONTAL:
            default:
                gradientStartX = 0f;
                gradientEndX = 0f;
        }

        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                gradientStartY = 1f;
                gradientEndY = 0f;
                break;
            case Gravity.BOTTOM:
                gradientStartY = 0f;
                gradientEndY = 1f;
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                gradientStartY = 0f;
                gradientEndY = 0f;
        }

        // The switch results are copied into final locals so that the anonymous shader factory can
        // capture them.
        final float gradientStartXf = gradientStartX;
        final float gradientStartYf = gradientStartY;
        final float gradientEndXf = gradientEndX;
        final float gradientEndYf = gradientEndY;

        cubicGradientScrimDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The fractions are multiplied by the current width and height on each resize. A
                // null position array spaces the stops evenly, and CLAMP repeats the end colors
                // beyond the gradient line.
                return new LinearGradient(width * gradientStartXf,
                        height * gradientStartYf,
                        width * gradientEndXf,
                        height * gradientEndYf,
                        stopColors, null, Shader.TileMode.CLAMP);
            }
        });

        return cubicGradientScrimDrawable;
    }

    /**
     * Clamps v into [min, max], with the bounds passed first.
     */
    private static float constrain(float min, float max, float v) {
        return Math.max(min, Math.min(max, v));
    }
}
