/*
 * LitePal row for one quote; other code reads and writes its public fields directly.
 */
package com.zenreria.zdzq.entity;

import org.litepal.crud.LitePalSupport;

/** A quote (neirong) and its category, 0 to 6. */
public class GuciModel extends LitePalSupport {
    private long id;
    public String neirong;
    public int type;
}
