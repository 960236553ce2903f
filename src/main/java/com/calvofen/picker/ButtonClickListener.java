/*
 * OK passes the owning dialog's current picker color to its callback, Cancel dismisses the clicked
 * dialog, and any other button code does nothing.
 */
package com.calvofen.picker;

import android.content.DialogInterface;

class ButtonClickListener implements DialogInterface.OnClickListener
{
    final ColorPickerDialog dialog;

    ButtonClickListener(ColorPickerDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                // this.dialog is the owning picker dialog; the bare name dialog is the clicked
                // interface parameter, which shadows it.
                int color = this.dialog.picker.getColor();
                this.dialog.callback.onColorSelected(color);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
