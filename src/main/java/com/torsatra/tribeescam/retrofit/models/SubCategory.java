/*
 * Sub-category with int id, parentId and categoryId, stored in MainCategory.sub_categories.
 */
package com.torsatra.tribeescam.retrofit.models;

public class SubCategory {

    public int id;
    public int parentId;
    public int categoryId;
}
