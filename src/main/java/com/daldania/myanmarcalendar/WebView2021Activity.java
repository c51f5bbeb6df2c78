/*
 * Reuses the 2018 page, changing only the image file name and the toolbar title.
 */
package com.daldania.myanmarcalendar;

import android.os.Bundle;

/**
 * WebView2018Activity for 2021: that year's month images and title.
 */
public class WebView2021Activity extends WebView2018Activity {

    @Override
    public String getImageName(String imageId) {
        // A base name such as nov18.png becomes nov21.png; a name without that ending would pass
        // through unchanged.
        return super.getImageName(imageId).replace("18.png", "21.png");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so this title replaces the 2018 one, for example "Nov" plus the
        // 2021 string.
        toolbar.setTitle(detail + " " + getString(R.string.twentyone));
    }
}
