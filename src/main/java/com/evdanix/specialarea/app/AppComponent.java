package com.evdanix.specialarea.app;

import com.evdanix.specialarea.model.api.SpecialAreaService;

import dagger.Component;

/**
 * The special area's application-wide part: the server's service, which the screens' components
 * take from here.
 */
@Component(modules = AppModule.class)
public abstract class AppComponent {
    private static AppComponent instance;

    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = DaggerAppComponent.create();
        }
        return instance;
    }

    public abstract SpecialAreaService service();
}
