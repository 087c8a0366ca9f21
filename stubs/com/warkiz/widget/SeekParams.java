// Stand-in for IndicatorSeekBar's SeekParams (com.warkiz.widget): the progress of one change.
package com.warkiz.widget;

public class SeekParams {
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
