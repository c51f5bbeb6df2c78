/*
 * Holds a url, a name and a thumb string as a plain mutable bean; each field starts null and is
 * read and written only through its getter and setter.
 */
package com.daldania.myanmarcalendar;

public class GameItem {


    private String url;
    private String name;


    private String thumb;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
