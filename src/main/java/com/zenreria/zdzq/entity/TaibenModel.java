/*
 * LitePal row for a script; LitePal assigns the id when save() first stores it.
 */
package com.zenreria.zdzq.entity;

import org.litepal.crud.LitePalSupport;

/** A teleprompter script: its title and text. */
public class TaibenModel extends LitePalSupport {
    /**
     * Stays 0 until the first save().
     */
    private long id;
    private String title;
    private String text;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
