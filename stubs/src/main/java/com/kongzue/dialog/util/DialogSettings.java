// Stand-in for Kongzue Dialog V3 (not served): the global settings this app sets.
package com.kongzue.dialog.util;

public class DialogSettings {
    /** Whether dialogs created from now on close on back or on a tap outside. */
    public static boolean cancelable = true;
}
