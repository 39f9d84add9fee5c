/*
 * Reply whose message wraps a private list of MainCategory that can be read only through
 * getCategories. The list stays null unless deserialization fills it.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.ArrayList;

public class ResCategory extends BaseResponse {

    public CategoryMessage message;

    public class CategoryMessage{
        private ArrayList<MainCategory> categories;

        public ArrayList<MainCategory> getCategories() {
            return categories;
        }
    }
}
