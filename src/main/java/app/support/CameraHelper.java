/*
 * Picks a camera preview size and sets the preview rotation for the android.hardware.Camera API,
 * through one lazily created shared helper. pickPreviewSize orders the supplied sizes with the
 * nested height comparator, and setCameraDisplayOrientation combines the sensor's mounting angle
 * with the current screen rotation.
 */
package app.support;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraHelper {
    private WidthDescComparator widthDescComparator;
    private WidthAscComparator widthAscComparator;
    private static CameraHelper sInstance;

    private CameraHelper() {
        this.widthDescComparator = new WidthDescComparator();
        this.widthAscComparator = new WidthAscComparator();
    }

    /**
     * Creates the helper on the first call; later calls return that same object.
     */
    public static CameraHelper getInstance() {
        if (null == sInstance) {
            sInstance = new CameraHelper();
        }
        return sInstance;
    }

    /**
     * Sorts the sizes by height and returns the first one at least {@code h} high,
     * or the smallest one if none is high enough.
     */
    public Camera.Size pickPreviewSize(final List<Camera.Size> sizes, final int h) {
        // Sorts the caller's list in place by ascending height, so the first match below is the
        // smallest size tall enough.
        Collections.sort(sizes, new HeightComparator());
        int closeIndex = 0;
        for (final Camera.Size size : sizes) {
            if (size.height >= h) {
                break;
            }
            ++closeIndex;
        }
        // No size reached h, so fall back to index 0, the shortest; e.g. heights 240, 480, 720
        // with h 1000 give 240, while h 500 gives 720. An empty list makes get(0) throw.
        if (closeIndex == sizes.size()) {
            closeIndex = 0;
        }
        return sizes.get(closeIndex);
    }

    public void setCameraDisplayOrientation(final Activity activity, final int cameraId, final Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Any other rotation value leaves degrees at 0.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        int result = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: e.g. sensor 270 with screen 90 gives (270+90)%360 = 0, then
            // (360-0)%360 = 0.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {
            // Back camera: adding 360 keeps the result non-negative; e.g. sensor 90 with screen
            // 270 gives (90-270+360)%360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Orders sizes by ascending height; as an inner class, each instance needs an enclosing
     * helper.
     */
    public class HeightComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(final Camera.Size size0, final Camera.Size size1) {
            if (size0.height == size1.height) {
                return 0;
            }
            if (size0.height > size1.height) {
                return 1;
            }
            return -1;
        }
    }

    public class WidthAscComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(final Camera.Size size0, final Camera.Size size1) {
            if (size0.width == size1.width) {
                return 0;
            }
            if (size0.width > size1.width) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * Orders sizes by descending width, the reverse of WidthAscComparator.
     */
    public class WidthDescComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(final Camera.Size size0, final Camera.Size size1) {
            if (size0.width == size1.width) {
                return 0;
            }
            if (size0.width < size1.width) {
                return 1;
            }
            return -1;
        }
    }
}
