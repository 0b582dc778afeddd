/*
 * Stand-in for the bubble navigation library (no registry here serves it): the listener a
 * BubbleNavigationLinearView calls when a tap makes another item active.
 */
package com.gauravk.bubblenavigation.listener;

import android.view.View;

public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
