/*
 * Application subclass built on BaseApplication. It passes all six constructor arguments unchanged
 * to the base constructor, and its onCreate adds nothing beyond the base setup, so any module
 * start-up work belongs after the super call.
 */
package com.lorlezo.module_tiku;

import android.app.Application;
import android.content.Intent;

import com.lorlezo.lib_model.base.BaseApplication;

import org.jetbrains.annotations.Nullable;

public class TiKuApplication extends BaseApplication {
    public TiKuApplication(@Nullable Application application,
                           int processName,
                           boolean isMainProcess,
                           long pid,
                           long flags,
                           @Nullable Intent appComponentFactory) {
        super(application,
        processName,
         isMainProcess,
        pid,
        flags,
        appComponentFactory);
    }

    @Override
    public void onCreate() {
        super.onCreate();



    }

}
