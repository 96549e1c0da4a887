/*
 * One headline row as Gson reads it from the toutiao reply; field names must match the JSON keys,
 * so renaming one leaves it null.
 */
package com.valrenia.toupiao.http;

public class ToupiaoList {
    private String title;
    private String date;
    private String author_name;
    private String thumbnail_pic_s;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getThumbnail_pic_s() {
        return thumbnail_pic_s;
    }

    public String getUrl() {
        return url;
    }
}
