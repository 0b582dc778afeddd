/*
 * Stand-in for the bubble navigation library (no registry here serves it): a row of
 * BubbleToggleView items, the first one active; a tap makes the tapped item the only active one
 * and tells the listener its position.
 */
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

public class BubbleNavigationLinearView extends LinearLayout {
    private BubbleNavigationChangeListener listener;

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            final BubbleToggleView item = (BubbleToggleView) getChildAt(i);
            item.setActive(i == 0);
            item.setOnClickListener(v -> {
                if (item.isActive()) return;
                for (int j = 0; j < getChildCount(); j++)
                    ((BubbleToggleView) getChildAt(j)).setActive(j == position);
                if (listener != null) listener.onNavigationChanged(item, position);
            });
        }
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        this.listener = listener;
    }
}
