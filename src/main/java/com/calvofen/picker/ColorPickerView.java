/*
 * Draws an HSV color picker and keeps the chosen color in the hsvColor array, which drawing, touch
 * handling and state saving share. A hue/saturation disc sits in the middle, the left half of the
 * ring around it previews the current color, and the right half is a black-to-color value slider
 * with a line and a triangle marking the value. onSizeChanged derives the radii, wheel bitmap,
 * rotation matrix and ring paths from the width, and onDraw needs all of them. Touches rewrite
 * hsvColor and invalidate, and getColor converts it to an ARGB int.
 */
package com.calvofen.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View
{

    /**
     * Pixel sizes recomputed in onSizeChanged; for width 400 they are outerInset 8, ringWidth 16,
     * ringGap 40, bitmapInset 20, outerRad 176, innerRad 136 and bitmapRad 116.
     */
    private int bitmapRad, innerRad, ringWidth, bitmapInset, outerRad, ringGap;
    private Paint borderPaint, indicatorPaint, wheelPaint, fillPaint, valuePaint, trianglePaint;
    private RectF selectorBounds;
    private float[] hsvColor;
    private Path huePath, valuePath, trianglePath;
    private RectF outerBounds;
    private RectF innerBounds;
    private Bitmap wheelBitmap;
    private int outerInset;
    private Matrix rotationMatrix;
    /**
     * Percentages of the width, applied with integer division, so small widths round them down to
     * zero.
     */
    private final int outerInsetPercent = 2;
    private final int bitmapInsetPercent = 5;
    private final int ringGapPercent = 10;
    private final int ringWidthPercent = 4;

    /**
     * Paints the disc into a new square bitmap with bitmapRad as its radius, so bitmapRad must
     * already be set; the composed shader is left on wheelPaint.
     */
    private Bitmap createWheelBitmap(final int width, final int height)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] colors = new int[13];
        float[] hsv = new float[]{0, 1f, 1f};

        for (int i = 0; i < colors.length; i++)
        {
            // Stops 30 degrees apart starting at hue 180, so the sweep's zero angle, pointing
            // right, shows hue 180; this matches the touch mapping, which adds 180 to the touch
            // angle.
            hsv[0] = (i * 30 + 180) % 360;
            colors[i] = Color.HSVToColor(hsv);
        }
        // The last stop repeats the first so the sweep closes without a seam.
        colors[12] = colors[0];

        final SweepGradient sweepGradient = new SweepGradient(width / 2, height / 2, colors, null);
        // Opaque white at the center fading to transparent at the rim, drawn over the hues, so
        // saturation runs from 0 at the center to 1 at bitmapRad.
        final RadialGradient radialGradient = new RadialGradient(width / 2, height / 2, bitmapRad, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        final ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SRC_OVER);

        wheelPaint.setShader(composeShader);

        final Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(width / 2, height / 2, bitmapRad, wheelPaint);

        return bitmap;
    }

    public ColorPickerView(Context context)
    {
        super(context);
        this.hsvColor = new float[]{0f, 0f, 1f};
        this.initPaints();
    }

    private void initPaints()
    {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setARGB(128, 0, 0, 0);
        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(2);
        trianglePaint = new Paint();

        wheelPaint = new Paint();
        wheelPaint.setAntiAlias(true);
        wheelPaint.setDither(true);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setDither(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        huePath = new Path();
        valuePath = new Path();
        trianglePath = new Path();
        outerBounds = new RectF();
        innerBounds = new RectF();
        selectorBounds = new RectF();
    }

    private void drawTriangle(Canvas canvas)
    {
        int wCenter = getWidth()/2;
        int hCenter = getHeight()/2;
        // Same angle as the value line: value 0 points straight up, 0.5 right, 1 straight down.
        final double angle = (hsvColor[2] - 0.5f) * Math.PI;
        // half of the triangle's opening angle (1.875 degrees) in radians
        final double v1 = 0.032724923474893676 + angle;
        final double v2 = angle - 0.032724923474893676;
        // The tip touches the outer edge of the ring and the two base corners lie ringWidth
        // further out, one on each side of the angle.
        final double p0x = Math.cos(angle) * outerRad;
        final double p0y = Math.sin(angle) * outerRad;
        final double p1x = Math.cos(v1) * (outerRad + ringWidth);
        final double p1y = Math.sin(v1) * (outerRad + ringWidth);
        final double p2x = Math.cos(v2) * (outerRad + ringWidth);
        final double p2y = Math.sin(v2) * (outerRad + ringWidth);

        trianglePath.reset();
        trianglePath.moveTo((float) p0x + wCenter, (float) p0y + hCenter);
        trianglePath.lineTo((float) p1x + wCenter, (float) p1y + hCenter);
        trianglePath.lineTo((float) p2x + wCenter, (float) p2y + hCenter);
        trianglePath.lineTo((float) p0x + wCenter, (float) p0y + hCenter);

        trianglePaint.setColor(Color.HSVToColor(hsvColor));
        // Filled with the current color, then outlined in black; the style is set before each pass
        // because trianglePaint keeps it between calls.
        trianglePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(trianglePath, trianglePaint);

        trianglePaint.setStyle(Paint.Style.STROKE);
        trianglePaint.setStrokeJoin(Paint.Join.ROUND);
        trianglePaint.setColor(Color.BLACK);
        canvas.drawPath(trianglePath, trianglePaint);
    }

    public int getColor()
    {
        return Color.HSVToColor(hsvColor);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas)
    {
        final int wCenter = getWidth() / 2;
        final int hCenter = getHeight() / 2;

        canvas.drawBitmap(wheelBitmap, wCenter - bitmapRad, hCenter - bitmapRad, null);

        fillPaint.setColor(Color.HSVToColor(hsvColor));
        // The left half ring is filled with the selected color as a preview.
        canvas.drawPath(huePath, fillPaint);

        // Value forced to 1 so the slider ends at the brightest color for the current hue and
        // saturation.
        final float[] hsv = {this.hsvColor[0], this.hsvColor[1], 1.0f};
        final SweepGradient sweepGradient = new SweepGradient(wCenter, hCenter, new int[] {0xFF000000, Color.HSVToColor(hsv), 0xFFFFFFFF}, null);
        // The sweep starts at the right; rotating it 270 degrees about the center moves the start
        // to the top, so on the right half black sits at the top and the full color at the bottom,
        // as the touch mapping expects.
        sweepGradient.setLocalMatrix(rotationMatrix);
        this.valuePaint.setShader(sweepGradient);
        canvas.drawPath(valuePath, this.valuePaint);

        final float angle = (float) Math.toRadians(this.hsvColor[0]);
        // Inverts the touch mapping: hue was the touch angle plus 180 degrees, so negated cos and
        // sin put the marker where the finger was, saturation times bitmapRad from the center.
        final int cx = (int) (-(Math.cos(angle)) * this.hsvColor[1] * bitmapRad) + wCenter;
        final int cy = (int) (-(Math.sin(angle)) * this.hsvColor[1] * bitmapRad) + hCenter;
        final float selectorSize = 0.075f * bitmapRad;
        final int rectX = (int) (cx - selectorSize / 2.0f);
        final int rectY = (int) (cy - selectorSize / 2.0f);
        this.selectorBounds.set(rectX, rectY, rectX + selectorSize, rectY + selectorSize);
        canvas.drawOval(this.selectorBounds, this.borderPaint);

        // Gray of brightness 1 minus value, so the line is white on a dark slider spot and black
        // on a bright one.
        final float[] normalizedHSV = {0f, 0f, 1f - this.hsvColor[2]};
        this.indicatorPaint.setColor(Color.HSVToColor(normalizedHSV));
        final double value = (this.hsvColor[2] - 0.5f) * Math.PI;
        final float ci = (float) Math.cos(value);
        final float si = (float) Math.sin(value);
        canvas.drawLine(wCenter + ci * innerRad, hCenter + si * innerRad, wCenter + ci * outerRad, hCenter + si * outerRad, this.indicatorPaint);

        // ringWidth is 0 below width 25 (24 * 4 / 100 = 0), and then the triangle is skipped.
        if(ringWidth > 0)
            drawTriangle(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // Always square, using the smaller offered size, since onSizeChanged takes every
        // percentage from the width alone.
        final int size = Math.min(width, height);
        this.setMeasuredDimension(size, size);
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state)
    {
        if (!(state instanceof Bundle))
        {
            super.onRestoreInstanceState(state);
            return;
        }

        final Bundle bundle = (Bundle) state;
        // Replaces the whole color array with the saved one; the View's own state travels under
        // "super".
        this.hsvColor = bundle.getFloatArray("color");
        super.onRestoreInstanceState(bundle.getParcelable("super"));
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        final Bundle bundle = new Bundle();
        bundle.putFloatArray("color", this.hsvColor);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight)
    {
        final int center = width / 2;
        final int hCenter = height / 2;

        bitmapInset = width * bitmapInsetPercent / 100;
        outerInset = width * outerInsetPercent / 100;
        ringWidth = width * ringWidthPercent / 100;
        ringGap = width * ringGapPercent / 100;

        outerRad = width / 2 - outerInset - ringWidth;
        innerRad = outerRad - ringGap;
        bitmapRad = innerRad - bitmapInset;
        outerBounds.set(center - outerRad, hCenter - outerRad, outerRad + center, outerRad + hCenter);
        innerBounds.set(center - innerRad, hCenter - innerRad, center + innerRad, hCenter + innerRad);

        // Built only after bitmapRad is set, because createWheelBitmap reads that field.
        wheelBitmap = createWheelBitmap(bitmapRad * 2, bitmapRad * 2);

        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270, width / 2, height / 2);

        // Outer arc from the top, counter-clockwise to the bottom, then inner arc back up: the
        // left half of the ring. Both paths are emptied first, so a new size replaces the old arcs.
        this.huePath.reset();
        this.valuePath.reset();
        this.huePath.arcTo(this.outerBounds, 270, -180);
        this.huePath.arcTo(this.innerBounds, 90, 180);

        this.valuePath.arcTo(this.outerBounds, 270, 180);
        this.valuePath.arcTo(this.innerBounds, 90, -180);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            {

                final int x = (int) event.getX() - (this.getWidth() / 2);
                final int y = (int) event.getY() - (this.getHeight() / 2);
                final double distance = Math.sqrt(x * x + y * y);

                // Inside the disc, angle plus 180 gives hue and distance over bitmapRad gives
                // saturation: 58 px straight below the center with bitmapRad 116 gives atan2 of 90
                // degrees, so hue 270 and saturation 0.5.
                if (distance <= bitmapRad)
                {
                    this.hsvColor[0] = (float) (Math.toDegrees(Math.atan2(y, x)) + 180.0);
                    this.hsvColor[1] = Math.max(0.0f, Math.min(1.0f, (float) (distance / bitmapRad)));
                    this.invalidate();
                }
                else if ((int) event.getX() >= (this.getWidth() / 2) && distance >= innerRad)
                {
                    this.hsvColor[2] = (float) Math.max(0, Math.min(1, 0.5 + (Math.atan2(y, x) / Math.PI)));
                    this.invalidate();
                }

                break;
            }
            default:
                return super.onTouchEvent(event);
        }

        return true;
    }

    /**
     * Writes into the current array in place without redrawing; the next draw shows the new color.
     */
    public void setColor(int color)
    {
        Color.colorToHSV(color, hsvColor);
    }
}
