/*
 * LitePal row for one chapter, linked to its novel only through zpid, the ZpModel id.
 */
package com.zenreria.zdzq.entity;

import org.litepal.crud.LitePalSupport;

/** A chapter of the novel zpid: its name, number and text. */
public class ZjModel extends LitePalSupport {
    private long id;
    private long zpid;
    private String name;
    private int num;
    private String content;

    public ZjModel() {
    }

    /**
     * Leaves zpid at 0, so setZpid must be called before save() to tie the chapter to a novel.
     */
    public ZjModel(String name, int num) {
        this.name = name;
        this.num = num;
    }

    public long getId() {
        return id;
    }

    public void setZpid(long zpid) {
        this.zpid = zpid;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
