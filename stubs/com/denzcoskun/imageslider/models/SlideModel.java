/*
 * Stand-in for the image slider library (no registry here serves it): one slide, by its image URL.
 */
package com.denzcoskun.imageslider.models;

public class SlideModel {
    private final String imageUrl;

    public SlideModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
