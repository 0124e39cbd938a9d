// Stand-in for AndroidAutoSize (me.jessyan, not served): the marker for screens that keep the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
