/*
 * Builds and caches three Retrofit clients, each aimed at its own server and exposing one service
 * interface through public static fields. Each getter builds its client on first use, or again
 * whenever its Retrofit or its service field is null, and otherwise returns the cached service.
 * All three share one setup: a default Gson, and an OkHttp client carrying a request inspector
 * plus a Stetho network interceptor. baseUrl lets a system property send every client to another
 * host while each keeps its own path.
 */
package com.garvador.app.Tiiku.Duia.KJZ.net;

import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import duia.com.shejijun.config.ApiConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    public static Retrofit bangRetrofit;
    public static KjzService bangService;
    public static Retrofit appRetrofit;
    public static AppApiService appService;
    public static Retrofit wxRetrofit;
    public static WxService wxService;

    /**
     * The given URL, or the folder path of the server that the system property
     * "shejijun.api.base" names when it is set.
     */
    static String baseUrl(String path, String url) {
        String base = System.getProperty(ApiConfig.BASE_URL_PROPERTY);
        return base == null ? url : base + path;
    }

    public static KjzService getBangService() {
        // Either field being null triggers a full rebuild of Gson, OkHttp client and Retrofit.
        if (bangRetrofit == null||bangService==null) {
            try {
                Gson gson = new GsonBuilder()
                        .create();
                // OkHttp runs application interceptors such as RequestInspector before network
                // interceptors, so Stetho sees each request after the inspector has handled it.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                // The condition compares two equal literals, so it is always true and only the
                // first URL is ever used, unless the setting names another server.
                String baseUrl = baseUrl("", "release".equals("release") ? "https://bang.api.example/"
                        : "release".equals("rdtest") ? "http://bang.api.rd.example/"
                        : "http://bang.api.so.example/");

                // Retrofit requires a base URL ending in a slash; with the empty path here, a
                // property value lacking one makes baseUrl throw, and the empty catch leaves
                // bangService as it was.
                bangRetrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                // Assigned last, so any failure earlier leaves the field null on first use and the
                // next call tries the whole build again.
                bangService = bangRetrofit.create(KjzService.class);
            }catch (Exception e){
            }
        }
        // Null when setup threw before any successful build.
        return bangService;
    }

    public static AppApiService getAppService() {
        if (appRetrofit == null||appService==null) {
            try {
                Gson gson = new GsonBuilder()
                        .create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                // The app/ path is appended to a property override too, matching the app/ suffix
                // of the built-in URLs.
                String baseUrl = baseUrl("app/", "release".equals("release") ? "https://api.example/app/"
                        : "release".equals("rdtest") ? "http://api.rd.example/app/"
                        : "http://api.sectest.example/app/");
                appRetrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                appService = appRetrofit.create(AppApiService.class);
            }catch (Exception e){
            }
        }
        return appService;
    }

    public static WxService getWxService(){
        if (wxRetrofit == null||wxService==null) {
            try {
                Gson gson = new GsonBuilder()
                        .create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                // The wxApp/ path is appended to an override as well, so the override host must
                // serve the same layout.
                String baseUrl = baseUrl("wxApp/", "release".equals("release") ? "http://www.example/wxApp/"
                        : "release".equals("rdtest") ? "http://www.rd.example/wxApp/"
                        : "http://www.so.example/wxApp/");
                // Unlike the other two builders, no RxJava adapter is registered, so WxService
                // methods are limited to return types Retrofit adapts by default, such as Call.
                wxRetrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                wxService = wxRetrofit.create(WxService.class);
            }catch (Exception e){
            }
        }
        return wxService;
    }
}
