/*
 * A Dagger component that the caller builds through Builder with the shared AppComponent and an
 * activity ActivityModule. The AppComponent provides SpecialAreaService, and the module turns it
 * into the activity's SpecialAreaModel.
 */
package com.evdanix.specialarea.di.component.activity;

import com.evdanix.specialarea.app.AppComponent;
import com.evdanix.specialarea.di.module.activity.ActivityModule;
import com.evdanix.specialarea.view.activity.RecordsActivity;

import dagger.Component;

/**
 * Fills the @Inject fields of a RecordsActivity.
 */
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ComponentBuilder {
    void inject(RecordsActivity target);

    static Builder builder() {
        return DaggerComponentBuilder.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder activityModule(ActivityModule module);

        /**
         * Both setters must be called before build, because the module has no no-argument
         * constructor and AppComponent is a dependency.
         */
        ComponentBuilder build();
    }
}
