/*
 * Replacement for OpenCV's OpenCVLoader (org.opencv.android). The served OpenCV Android build holds
 * native libraries for Android devices only; org.openpnp:opencv brings the same core, imgproc and
 * imgcodecs with native libraries for Linux, which initDebug loads.
 */
package org.opencv.android;

import nu.pattern.OpenCV;

public class OpenCVLoader {

    /** Loads the native library; false when it cannot be loaded here. */
    public static boolean initDebug() {
        try {
            OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
