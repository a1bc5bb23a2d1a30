/*
 * Only sets the sa_activity_main layout on create; this class never uses its injected viewmodel
 * field.
 */
package com.evdanix.specialarea.view.activity;

import android.os.Bundle;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.R2;

import javax.inject.Inject;

public class SpecialAreaMainActivity extends BaseActivity {


    @Inject
    SpecialAreaModel viewmodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.sa_activity_main);
    }

}
