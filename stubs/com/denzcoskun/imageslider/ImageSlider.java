/*
 * Stand-in for the image slider library (no registry here serves it). It shows one slide at a
 * time and moves to the next every period once startSliding is called; a tap reports the shown
 * slide's index. It fetches no image: each slide shows as a placeholder with its number.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<SlideModel> slides = new ArrayList<>();
    private int current;
    private ItemClickListener listener;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#CFD8DC"));
        setTextColor(Color.parseColor("#37474F"));
        setOnClickListener(v -> {
            if (listener != null && !slides.isEmpty()) listener.onItemSelected(current);
        });
    }

    public void setImageList(List<SlideModel> slides, boolean centerCrop) {
        this.slides = slides;
        show(0);
    }

    public void startSliding(final long period) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!slides.isEmpty()) show((current + 1) % slides.size());
                handler.postDelayed(this, period);
            }
        }, period);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private void show(int index) {
        current = index;
        setText(slides.isEmpty() ? "" : (index + 1) + " / " + slides.size());
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
