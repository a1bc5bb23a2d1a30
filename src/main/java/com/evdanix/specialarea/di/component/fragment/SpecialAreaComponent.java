/*
 * A Dagger component that the caller builds through Builder with the shared AppComponent and the
 * fragment-package ActivityModule. That module wraps a Fragment, so the SpecialAreaModel it
 * injects is kept per fragment.
 */
package com.evdanix.specialarea.di.component.fragment;

import com.evdanix.specialarea.app.AppComponent;
import com.evdanix.specialarea.di.module.fragment.ActivityModule;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;

import dagger.Component;

/**
 * Fills the @Inject fields of a SpecialAreaMainFragment.
 */
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface SpecialAreaComponent {
    void inject(SpecialAreaMainFragment target);

    static Builder builder() {
        return DaggerSpecialAreaComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder activityModule(ActivityModule module);

        /**
         * Both setters must be called before build, because the module takes a Fragment in its
         * constructor and AppComponent is a dependency.
         */
        SpecialAreaComponent build();
    }
}
