/*
 * A single shared instance holds a lazily built Retrofit. create builds it on first use and
 * rebuilds it whenever the base address in force differs from the one it was built with. init sets
 * an explicit address and drops the cached Retrofit.
 */
package com.evdanix.ssx.lib_common.net;

import duia.com.shejijun.config.ApiConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The module's HTTP client; its base address is the app's server (ApiConfig) unless init names another. */
public class HttpConfig {
    private static final HttpConfig INSTANCE = new HttpConfig();
    private String baseUrl;
    private Retrofit retrofit;

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    /**
     * This is synchronized with create, so baseUrl and retrofit are read and replaced under one
     * lock.
     */
    public synchronized void init(String baseUrl, boolean debug) {
        this.baseUrl = baseUrl;
        retrofit = null;
    }

    public synchronized <S> S create(Class<S> service) {
        String base = baseUrl != null ? baseUrl : ApiConfig.getInstance().getBaseUrl();
        // A rebuild happens on first use, after init, or when ApiConfig's address changes while no
        // explicit address is set.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(base)) {
            retrofit = new Retrofit.Builder().baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
