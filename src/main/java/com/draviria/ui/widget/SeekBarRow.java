/*
 * Package-private record with mutable fields that groups a skin slider with its id, its value
 * label and its starting value.
 */
package com.draviria.ui.widget;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * One slider of the skin panel: its setting id, the slider, the label showing its value and the
 * value it starts at.
 */
class SeekBarRow {
    int id;
    SeekBar seekBar;
    TextView value;
    int initValue;

    SeekBarRow(int id, SeekBar seekBar, TextView value, int initValue) {
        this.id = id;
        this.seekBar = seekBar;
        this.value = value;
        this.initValue = initValue;
    }
}
