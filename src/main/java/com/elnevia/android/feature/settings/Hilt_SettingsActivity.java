/*
 * Injects SettingsActivity's dependencies once its context first becomes available. The
 * constructor registers a listener that calls inject(). inject() then fetches the activity's
 * component and passes the activity to its injector.
 */
package com.elnevia.android.feature.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsActivity extends BaseActivityCompose {

    /**
     * Set before the injector runs, so repeated inject() calls after the first do nothing.
     */
    private boolean injected = false;

    Hilt_SettingsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The casts only work if this object is a SettingsActivity whose component implements
        // SettingsActivity_GeneratedInjector; otherwise a ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((SettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSettingsActivity(UnsafeCasts.<SettingsActivity>unsafeCast(this));
        }
    }
}
