/*
 * Retrofit calls for the shop flow. Main categories are fetched first, and a category's int id
 * becomes the path value for the sub-category lookup. A submission is then created by PUT with
 * PutCreateSubmission. The lookups are Singles that emit one parsed reply, while creation returns
 * an Observable.
 */
package com.torsatra.tribeescam.retrofit.apis;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.torsatra.tribeescam.retrofit.models.PutCreateSubmission;
import com.torsatra.tribeescam.retrofit.models.ResCreateSubmission;
import com.torsatra.tribeescam.retrofit.models.ResMainCategory;
import com.torsatra.tribeescam.retrofit.models.ResSubCategory;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ShopAPI {


    @GET("get-shop-categories")
    Single<ResMainCategory> getShopCategories();

    @GET("get-shop-sub-categories/{id}")
    Single<ResSubCategory> getShopSubCategories(@Path("id")int mainCategoryId);


    @PUT("create-submission")
    Observable<ResCreateSubmission> putCreateSubmission(@Header("Content-Type")String contentType,
                                               @Body PutCreateSubmission putCreateSubmission);

}
