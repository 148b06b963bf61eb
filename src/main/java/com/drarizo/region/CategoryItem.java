package com.drarizo.region;

/**
 * One district of a city.
 */
public class CategoryItem {

    private final String name;

    public CategoryItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
