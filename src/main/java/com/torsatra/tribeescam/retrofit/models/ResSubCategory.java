/*
 * Reply to getShopSubCategories, where message.shopsubcategories lists entries with id, name and
 * an int shopcategoryId. This inner SubCategory is a different class from the top-level
 * SubCategory.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.ArrayList;

public class ResSubCategory extends BaseResponse {

    public CategoryMessage message;

    public class CategoryMessage{
        public ArrayList<SubCategory> shopsubcategories;
    }

    public class SubCategory{
        public int id;
        public String name;
        public int shopcategoryId;
    }
}
