/*
 * LitePal row for a shelf book; the text itself lives in the file at path.
 */
package com.zenreria.zdzq.entity;

import org.litepal.crud.LitePalSupport;

/** A book on the bookshelf: its title and the path of its text file. */
public class BookModel extends LitePalSupport {
    /**
     * A boxed Long, so an unsaved book can carry a null id.
     */
    private Long id;
    private String title;
    private String path;

    public BookModel() {
    }

    /**
     * Builds an unsaved item with a chosen id, such as -1.
     */
    public BookModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
