package com.calvofen.picker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest
{
	private final ColorPickerView picker = new ColorPickerView(RuntimeEnvironment.getApplication());

	private int touch(int x, int y)
	{
		picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		return picker.getColor();
	}

	private float value(int x, int y)
	{
		float[] hsv = new float[3];
		Color.colorToHSV(touch(x, y), hsv);
		return hsv[2];
	}

	@Test
	public void touchesMapToHueSaturationAndValue()
	{
		picker.setColor(Color.BLUE);
		picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
		assertEquals(400, picker.getMeasuredHeight());
		picker.layout(0, 0, 400, 400);

		// Centre (200, 200); wheel radius 116; value ring from 136 to 176.
		assertEquals(Color.WHITE, touch(200, 200));
		assertEquals(Color.CYAN, touch(316, 200));
		assertEquals(Color.RED, touch(84, 200));
		float[] hsv = new float[3];
		Color.colorToHSV(touch(200, 84), hsv);
		assertEquals(90f, hsv[0], 0.5f);
		assertEquals(1f, hsv[1], 0f);

		assertEquals(0f, value(200, 40), 0f);
		assertEquals(0.5f, value(360, 200), 0.01f);
		assertEquals(1f, value(200, 360), 0f);
		// The gap between wheel and ring and the left half ring change nothing.
		int color = picker.getColor();
		assertEquals(color, touch(325, 200));
		assertEquals(color, touch(50, 200));
	}

	private static Bitmap draw(ColorPickerView view, int... sizes)
	{
		for (int size : sizes)
			view.layout(0, 0, size, size);
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void resizedViewDrawsItsRingsAsANewOneDoes()
	{
		picker.setColor(Color.BLUE);
		ColorPickerView fresh = new ColorPickerView(RuntimeEnvironment.getApplication());
		fresh.setColor(Color.BLUE);
		assertTrue(draw(fresh, 400).sameAs(draw(picker, 200, 400)));
	}
}
