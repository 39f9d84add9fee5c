/*
 * Builds and caches the Retrofit instances and API proxies used for REST calls. Each get*Api
 * method lazily creates its interface proxy from one of three Retrofit instances. Each instance is
 * built once with its own OkHttp client, Gson conversion and RxJava 2 call adapters. Every client
 * adds an Authorization header taken from CloudClients on each request. The base instance keeps
 * OkHttp's default timeouts, while the timeout and project instances raise them. FolderAPI uses
 * the base instance, ShopAPI the timeout instance and ProjectAPI the project instance. All
 * instances and proxies are public static fields that live for the whole process.
 */
package com.torsatra.tribeescam.retrofit;

import android.content.Context;

import com.torsatra.tribeescam.cloud.CloudClients;
import com.torsatra.tribeescam.retrofit.apis.FolderAPI;
import com.torsatra.tribeescam.retrofit.apis.ProjectAPI;
import com.torsatra.tribeescam.retrofit.apis.ShopAPI;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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

    /**
     * The REST base URL. The system property tribees.apiBaseUrl overrides the default, so a run can
     * point the clients at another server.
     */
    public static String getBaseUrl() {
        // Retrofit requires the base URL to end with a slash, so an override must too. The value
        // is read only when a Retrofit instance is first built, so changing the property
        // afterwards has no effect on cached instances.
        return System.getProperty("tribees.apiBaseUrl", "https://api.photoshare.example/");
    }

    public static Retrofit getRetrofit(Context context) {
        if (baseRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {

                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {

                    Request original = chain.request();

                    // The token is fetched on every request rather than when the client is built,
                    // so a new token applies without rebuilding the client.
                    String token = CloudClients.getUserToken();

                    // header() replaces any Authorization header the API method already set rather
                    // than adding a second one. A null token makes OkHttp throw here, so the call
                    // fails.
                    Request request = original.newBuilder()
                        .header("Authorization", token)
                        .build();

                    return chain.proceed(request);
                }
            }).build();

            baseRetrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();

        }

        return baseRetrofit;
    }


    public static FolderAPI getFolderApi(Context context) {
        if (folderApi == null) {
            // Created from the base instance, so folder calls use OkHttp's default timeouts.
            folderApi = getRetrofit(context).create(FolderAPI.class);
        }
        return folderApi;
    }

    public static Retrofit getTimeoutRetrofit(Context context) {
        if (timeoutRetrofit == null) {
            // Uses the same token interceptor as the base client, plus 20-second connect and write
            // timeouts and a 30-second read timeout.
            OkHttpClient client = new OkHttpClient
                    .Builder()
                    .addInterceptor(new Interceptor() {

                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {

                    Request original = chain.request();

                    String token = CloudClients.getUserToken();
                    Request request = original.newBuilder()
                            .header("Authorization", token)
                            .build();

                    return chain.proceed(request);
                }
            })
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

            timeoutRetrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return timeoutRetrofit;
    }

    public static ShopAPI getShopApi(Context context) {
        if (shopApi == null) {
            // Shop calls go through the longer-timeout instance rather than the base one.
            shopApi = getTimeoutRetrofit(context).create(ShopAPI.class);
        }
        return shopApi;
    }

    public static Retrofit getProjectRetrofit(Context context) {
        if (projectRetrofit == null) {

            // Built the same way as the timeout client, but kept as a separate instance with its
            // own OkHttp client, so project calls do not share its connection pool.
            OkHttpClient client = new OkHttpClient
                    .Builder()
                    .addInterceptor(new Interceptor() {

                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {

                            Request original = chain.request();

                            String token = CloudClients.getUserToken();
                            Request request = original.newBuilder()
                                    .header("Authorization", token)
                                    .build();

                            return chain.proceed(request);
                        }
                    })
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();


            projectRetrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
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
