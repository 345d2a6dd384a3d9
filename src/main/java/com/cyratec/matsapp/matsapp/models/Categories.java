/*
 * Holds one category's id and name, both as strings, set and read through plain accessors with no
 * checks.
 */
package com.cyratec.matsapp.matsapp.models;

public class Categories {
    String categoryId;
    String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
