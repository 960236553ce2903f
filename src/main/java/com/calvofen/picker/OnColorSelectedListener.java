package com.calvofen.picker;

/**
 * Receives the colour picked in a ColorPickerDialog when OK is pressed.
 */
public interface OnColorSelectedListener
{
    void onColorSelected(int color);
}
