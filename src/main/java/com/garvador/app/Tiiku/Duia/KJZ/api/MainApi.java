package com.garvador.app.Tiiku.Duia.KJZ.api;

import com.garvador.app.Tiiku.Duia.KJZ.net.ApiFactory;
import com.garvador.app.Tiiku.Duia.KJZ.net.AppApiService;

/**
 * The app server's calls, through ApiFactory's app service.
 */
public class MainApi {
    public static AppApiService getService() {
        return ApiFactory.getAppService();
    }
}
