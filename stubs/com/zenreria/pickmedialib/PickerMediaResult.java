package com.zenreria.pickmedialib;

import java.util.List;

/** Stand-in for the maker's media picker library: what was picked, if anything. */
public class PickerMediaResult {
    private final List<MediaItem> resultData;

    PickerMediaResult(List<MediaItem> resultData) {
        this.resultData = resultData;
    }

    public boolean isSuccess() {
        return !resultData.isEmpty();
    }

    public List<MediaItem> getResultData() {
        return resultData;
    }
}
