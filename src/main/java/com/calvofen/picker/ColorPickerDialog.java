/*
 * Builds an alert dialog holding one ColorPickerView, seeded with the start color and centered in
 * a full-size RelativeLayout. OK and Cancel are both routed to a single ButtonClickListener, which
 * reads callback and picker straight from this instance when a button is clicked.
 */
package com.calvofen.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog
{
    final OnColorSelectedListener callback;
    /**
     * Created during field initialization, before the constructor sets picker; the listener only
     * keeps this reference, so that order does not matter.
     */
    private DialogInterface.OnClickListener buttonListener = new ButtonClickListener(this);
    ColorPickerView picker;

    public ColorPickerDialog(Context context, int color, OnColorSelectedListener callback)
    {
        super(context);
        this.callback = callback;
        RelativeLayout root = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        picker = new ColorPickerView(context);
        picker.setColor(color);
        root.addView(picker, relativeLP);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), buttonListener);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), buttonListener);
        setView(root);
    }
}
