package com.cymelia.balloonzipperlockscreen;

/**
 * Picks the foreground image, saved under "Foreground" and "ForegroundGallery".
 */
public class SelectForeground extends SelectImage {
    @Override
    protected String getKey() {
        return "Foreground";
    }
}
