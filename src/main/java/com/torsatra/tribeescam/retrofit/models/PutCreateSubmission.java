/*
 * Request body for ShopAPI.putCreateSubmission. categoryId and subcategoryId are ints, the same
 * type as the ids in ResMainCategory and ResSubCategory.
 */
package com.torsatra.tribeescam.retrofit.models;

public class PutCreateSubmission {

    public String zipCode;
    public String comment;
    public String productName;
    public String ownerId;
    public String fileName;
    public String fileUrl;
    public String linkedFileId;
    public int categoryId;
    public int subcategoryId;
}
