/*
 * Reply to getShopCategories, where message.shopcategories lists id and name pairs. Each id is an
 * int of the kind getShopSubCategories takes. This inner MainCategory is a different class from
 * the top-level MainCategory.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.ArrayList;

public class ResMainCategory extends BaseResponse {
    public CategoryMessage message;

    public class CategoryMessage{
        public ArrayList<MainCategory> shopcategories;
    }

    public class MainCategory{
        public int id;
        public String name;
    }
}
