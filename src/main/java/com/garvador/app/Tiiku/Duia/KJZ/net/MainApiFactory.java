/*
 * Builds and caches one Retrofit client for the KjzService endpoints, aimed at the api host root
 * rather than the app/ path that ApiFactory's app client uses. getService builds on first call
 * with the same Gson, interceptor and RxJava setup as ApiFactory and then hands back the stored
 * service. The base URL goes through ApiFactory.baseUrl with an empty path, so a property override
 * replaces it whole and must end in a slash.
 */
package com.garvador.app.Tiiku.Duia.KJZ.net;

import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainApiFactory {
    public static Retrofit retrofit;
    public static KjzService service;

    public static KjzService getService() {
        // Only retrofit is tested, unlike ApiFactory, whose getters also test the service field.
        if (retrofit == null) {
            try {
                Gson gson = new GsonBuilder()
                        .create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();

                // Always picks the first URL, because the compared literals are equal, unless
                // the setting names another server.
                String baseUrl = ApiFactory.baseUrl("", "release".equals("release") ? "https://api.example/"
                        : "release".equals("rdtest") ? "http://api.rd.example/"
                        : "http://api.sectest.example/");
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                // Set after retrofit, so a throw from create would leave retrofit assigned and
                // service null.
                service = retrofit.create(KjzService.class);
            }catch (Exception e){
            }
        }
        // Null if setup threw on the building call.
        return service;
    }

}
