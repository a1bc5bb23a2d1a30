package com.evdanix.specialarea.di.module.fragment;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.model.api.SpecialAreaService;

import dagger.Module;
import dagger.Provides;

/**
 * Gives a screen the area's model kept for that fragment, so it outlives a rotation.
 */
@Module
public class ActivityModule {
    private final Fragment owner;

    public ActivityModule(Fragment owner) {
        this.owner = owner;
    }

    @Provides
    SpecialAreaModel model(SpecialAreaService service) {
        return new ViewModelProvider(owner, new SpecialAreaModel.Factory(service)).get(SpecialAreaModel.class);
    }
}
