/*
 * Replacement for AndroidAutoSize's CancelAdapt (me.jessyan.autosize.internal), which no registry
 * here serves: the marker an activity carries to keep the system's own density. Nothing here
 * adapts the density, so every activity keeps it anyway.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
