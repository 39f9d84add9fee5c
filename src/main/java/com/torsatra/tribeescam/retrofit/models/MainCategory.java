/*
 * Category with a name, a sub-category count and a nested list of top-level SubCategory objects,
 * as ResCategory returns them.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.ArrayList;

public class MainCategory {
    public int id;
    public String name;

    public int count_sub_categories;
    public ArrayList<SubCategory> sub_categories;
}
