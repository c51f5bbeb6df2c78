/*
 * Immutable pair of a month bitmap and its label, created by the month activities' buildItems and
 * read by MonthAdapter when drawing a cell.
 */
package com.daldania.myanmarcalendar;

import android.graphics.Bitmap;

public class MonthItem {

    private Bitmap image;
    private String label;

    public MonthItem(Bitmap img, String label) {
        super();
        this.image = img;
        this.label = label;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }
}
