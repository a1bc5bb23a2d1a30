package com.evdanix.specialarea.view.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The special area's screens: support activities, so that they own a Lifecycle for the model.
 */
public class BaseActivity extends AppCompatActivity {
}
