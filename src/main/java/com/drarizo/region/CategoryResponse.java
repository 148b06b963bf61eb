package com.drarizo.region;

import java.util.ArrayList;
import java.util.List;

/**
 * The districts of one city; empty when the city is not known.
 */
public class CategoryResponse {

    private final List<CategoryItem> items = new ArrayList<>();

    public List<CategoryItem> getItems() {
        return items;
    }
}
