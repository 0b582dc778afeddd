/*
 * Stand-in for the image slider library (no registry here serves it): told the index of the slide
 * that was tapped.
 */
package com.denzcoskun.imageslider.interfaces;

public interface ItemClickListener {
    void onItemSelected(int position);
}
