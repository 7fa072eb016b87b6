package com.cymelia.balloonzipperlockscreen;

/**
 * Picks the background image, saved under "Background" and "BackgroundGallery".
 */
public class SelectBackground extends SelectImage {
    @Override
    protected String getKey() {
        return "Background";
    }
}
