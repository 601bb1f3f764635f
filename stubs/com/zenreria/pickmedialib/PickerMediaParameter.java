package com.zenreria.pickmedialib;

/** Stand-in for the maker's media picker library: what to pick, and how many at most. */
public class PickerMediaParameter {
    String type = "*/*";
    int max = 1;

    public PickerMediaParameter image() {
        type = "image/*";
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }
}
