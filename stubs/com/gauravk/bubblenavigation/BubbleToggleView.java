/*
 * Stand-in for the bubble navigation library (no registry here serves it): one item of the bar, a
 * label whose colours tell whether it is the active item.
 */
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleToggleView extends TextView {
    private boolean active;

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setActive(false);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        setBackgroundColor(active ? Color.parseColor("#00B476") : Color.TRANSPARENT);
        setTextColor(active ? Color.WHITE : Color.parseColor("#616161"));
    }
}
