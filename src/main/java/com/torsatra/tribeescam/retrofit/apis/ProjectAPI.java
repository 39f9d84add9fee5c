/*
 * Retrofit calls for project data: a Single that fetches projects filtered by an int status in the
 * path, and a POST that sends the given Authorization header and reads the reply as a plain
 * String.
 */
package com.torsatra.tribeescam.retrofit.apis;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.torsatra.tribeescam.retrofit.models.ResProject;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ProjectAPI {


    @GET("get-projects-by-status/{status}")
    Single<ResProject> getProjectsByStatus(@Path("status") int status);


    @POST("test2")
    Observable<String> testAuth(@Header("Authorization")String authData);


}
