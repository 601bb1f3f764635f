package com.zenreria.pickmedialib;

/** Stand-in for the maker's media picker library: one picked item, by its path or content address. */
public class MediaItem {
    private final String path;

    MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
