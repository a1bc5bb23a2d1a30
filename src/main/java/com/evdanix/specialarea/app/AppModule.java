package com.evdanix.specialarea.app;

import com.evdanix.specialarea.model.api.SpecialAreaService;
import com.evdanix.specialarea.util.UserManager;

import android.os.Handler;
import android.os.Looper;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the service on the server that UserManager names at the time it is asked for; its answers
 * are handed on on the main thread.
 */
@Module
public class AppModule {
    @Provides
    static SpecialAreaService service() {
        return new Retrofit.Builder().baseUrl(UserManager.getInstance().getBaseUrl())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create()).build().create(SpecialAreaService.class);
    }
}
