/*
 * Immutable EventBus message: a type string that names the action, and the script id it applies
 * to.
 */
package com.zenreria.zdzq.entity;

/** Tells the teleprompter list to add the script id ("Create") or to reload ("Refresh"). */
public class RefreshMainEvent {
    private final String type;
    private final long id;

    public RefreshMainEvent(String type, long id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
