/*
 * Holds one in-memory instance per process; nothing saves the status, so a new process always
 * starts at -1 until setAppStatus is called.
 */
package com.lorlezo.lib_model.util;

/**
 * The state of this process: -1 until the splash screen has run (a process the system restarted
 * straight into an inner screen), then 2. BaseActivity sends the app back to the splash on -1.
 */
public class RestartUtils {
    private static final RestartUtils INSTANCE = new RestartUtils();
    private int appStatus = -1;

    public static RestartUtils getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
