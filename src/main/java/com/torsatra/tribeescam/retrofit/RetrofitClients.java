package com.torsatra.tribeescam.retrofit;

import android.content.Context;

import c.aa;
import c.ac;
import c.u;
import c.x;

import com.torsatra.tribeescam.cloud.CloudClients;
import com.torsatra.tribeescam.retrofit.apis.FolderAPI;
import com.torsatra.tribeescam.retrofit.apis.ProjectAPI;
import com.torsatra.tribeescam.retrofit.apis.ShopAPI;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClients {
    public static Retrofit baseRetrofit;
    public static Retrofit projectRetrofit;
    public static Retrofit timeoutRetrofit;
    public static FolderAPI folderApi;
    public static ProjectAPI projectApi;
    public static ShopAPI shopApi;

    public static Retrofit getRetrofit(Context context) {
        if (baseRetrofit == null) {
            // The token is read inside the callback on every request, so a changed token applies
            // without rebuilding the cached client.
            x client = new x.a_2().a(new u() {

                @Override
                public ac a(u.a_2 chain) throws IOException {

                    aa original = chain.a();

                    String token = CloudClients.getUserToken();

                    aa request = original.e()
                        .a("Authorization", token)
                        .a();

                    return chain.a(request);
                }
            }).a();

            // Built once and cached in a static field. All three Retrofit instances share one base
            // URL, Gson conversion and the RxJava2 adapter.
            baseRetrofit = new Retrofit.Builder()
                    .baseUrl("https://api.photoshare.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();

        }

        return baseRetrofit;
    }


    public static FolderAPI getFolderApi(Context context) {
        if (folderApi == null) {
            // Created on first use and reused, bound to the untimed client from getRetrofit.
            folderApi = getRetrofit(context).create(FolderAPI.class);
        }
        return folderApi;
    }

    /**
     * This matches getRetrofit's client except for the three 20, 20 and 30-second settings.
     */
    public static Retrofit getTimeoutRetrofit(Context context) {
        if (timeoutRetrofit == null) {
            x client = new x
                    .a_2()
                    .a(new u() {

                @Override
                public ac a(u.a_2 chain) throws IOException {

                    aa original = chain.a();

                    String token = CloudClients.getUserToken();
                    aa request = original.e()
                            .a("Authorization", token)
                            .a();

                    return chain.a(request);
                }
            })
            .a(20, TimeUnit.SECONDS)
            .c(20, TimeUnit.SECONDS)
            .b(30, TimeUnit.SECONDS)
            .a();

            timeoutRetrofit = new Retrofit.Builder()
                    .baseUrl("https://api.photoshare.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return timeoutRetrofit;
    }

    public static ShopAPI getShopApi(Context context) {
        if (shopApi == null) {
            // Shop calls go through the client with the 20, 20 and 30-second settings.
            shopApi = getTimeoutRetrofit(context).create(ShopAPI.class);
        }
        return shopApi;
    }

    /**
     * Same settings as getTimeoutRetrofit, but kept as a separate instance and client for project
     * calls.
     */
    public static Retrofit getProjectRetrofit(Context context) {
        if (projectRetrofit == null) {

            x client = new x
                    .a_2()
                    .a(new u() {

                        @Override
                        public ac a(u.a_2 chain) throws IOException {

                            aa original = chain.a();

                            String token = CloudClients.getUserToken();
                            aa request = original.e()
                                    .a("Authorization", token)
                                    .a();

                            return chain.a(request);
                        }
                    })
                    .a(20, TimeUnit.SECONDS)
                    .c(20, TimeUnit.SECONDS)
                    .b(30, TimeUnit.SECONDS)
                    .a();


            projectRetrofit = new Retrofit.Builder()
                    .baseUrl("https://api.photoshare.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return projectRetrofit;
    }

    public static ProjectAPI getProjectApi(Context context) {

        if (projectApi == null) {
            projectApi = getProjectRetrofit(context).create(ProjectAPI.class);
        }
        return projectApi;
    }
}
