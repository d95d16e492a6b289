/*
 * Options collect on one picker object. start() stores that object as the static instance and
 * passes the options to MultiSelectorActivity as intent extras. The listener stays only in the
 * object, reachable through getInstance().getCallback() until release(). Every alias forwards to
 * one setter, so a setter's rule holds for all of its aliases.
 */
package picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitenia.medialib.MultiSelectorActivity;

import java.util.List;

/**
 * Entry point of the media picker (com.mitenia.medialib). with(context) starts a request, the
 * setters configure it and start() opens MultiSelectorActivity. The picked paths come back through
 * the OnMediaResultListener, which this object keeps until MultiSelectorActivity calls release().
 * Media types: 0 pictures and videos, 1 pictures, 2 videos. Select modes: 1 several items
 * (confirmed with the finish button), 2 one item (a picture is cropped before it is returned).
 */
public class PhotoPicker {

    public interface OnMediaResultListener {
        void onMediaResult(List<String> paths);
    }

    /**
     * Only one request is held at a time: a second start() replaces the first one's listener.
     */
    private static PhotoPicker instance;

    /**
     * null only in the empty picker that getInstance returns.
     */
    private final Context context;
    private boolean showCamera = true;
    private int mediaType = 0;
    /**
     * Sent as MAX_SELECT_COUNT; it stays above 0 because setMaxCount ignores smaller values.
     */
    private int maxCount = 9;
    /**
     * 1 for several items, 2 for one item; setSingleMode, setMultiSelect and setCrop all map onto
     * these two values.
     */
    private int selectMode = 1;
    /**
     * Kept only in this object and never put into the intent.
     */
    private OnMediaResultListener callback;

    private PhotoPicker(Context context) {
        this.context = context;
    }

    public static PhotoPicker with(Context context) {
        return new PhotoPicker(context);
    }

    public static PhotoPicker create(Context context) {
        return with(context);
    }

    public static PhotoPicker builder(Context context) {
        return with(context);
    }

    public static PhotoPicker from(Context context) {
        return with(context);
    }

    /**
     * The request started last; an empty one when none is running.
     */
    public static PhotoPicker getInstance() {
        // The empty picker has no context and no listener, so getCallback() on it returns null.
        return instance != null ? instance : new PhotoPicker(null);
    }

    public static void release() {
        // Clears the static reference, so a finished request's listener and context are no longer
        // held; getInstance then returns an empty picker.
        instance = null;
    }

    public OnMediaResultListener getCallback() {
        return callback;
    }

    public PhotoPicker setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PhotoPicker showCamera(boolean showCamera) {
        return setShowCamera(showCamera);
    }

    public PhotoPicker enableCamera(boolean showCamera) {
        return setShowCamera(showCamera);
    }

    public PhotoPicker setCamera(boolean showCamera) {
        return setShowCamera(showCamera);
    }

    public PhotoPicker setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PhotoPicker mediaType(int mediaType) {
        return setMediaType(mediaType);
    }

    /**
     * A count below 1 keeps the default of 9.
     */
    public PhotoPicker setMaxCount(int maxCount) {
        // The current value stays, not only the default: setMaxCount(3).setMaxCount(0) keeps 3.
        if (maxCount > 0) {
            this.maxCount = maxCount;
        }
        return this;
    }

    public PhotoPicker maxCount(int maxCount) {
        return setMaxCount(maxCount);
    }

    public PhotoPicker setMaxSelect(int maxCount) {
        return setMaxCount(maxCount);
    }

    /**
     * The picker always needs at least one item: its finish button stays disabled until one is
     * picked, so a minimum is not passed on.
     */
    public PhotoPicker setMinCount(int minCount) {
        return this;
    }

    public PhotoPicker minCount(int minCount) {
        return setMinCount(minCount);
    }

    public PhotoPicker setMinSelect(int minCount) {
        return setMinCount(minCount);
    }

    /**
     * The grid works its column count out from the screen width (MultiSelectorFragment), so a
     * count is not passed on.
     */
    public PhotoPicker setSpanCount(int spanCount) {
        return this;
    }

    public PhotoPicker spanCount(int spanCount) {
        return setSpanCount(spanCount);
    }

    public PhotoPicker setColumnCount(int spanCount) {
        return setSpanCount(spanCount);
    }

    public PhotoPicker setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public PhotoPicker setMode(int selectMode) {
        return setSelectMode(selectMode);
    }

    public PhotoPicker setSingleMode(boolean single) {
        // true selects mode 2 (one item) and false selects mode 1 (several items).
        return setSelectMode(single ? 2 : 1);
    }

    public PhotoPicker setMultiSelect(boolean multi) {
        // The inverse of setSingleMode: true selects mode 1.
        return setSelectMode(multi ? 1 : 2);
    }

    /**
     * Cropping picks one picture, which MultiSelectorActivity hands to its crop screen.
     */
    public PhotoPicker setCrop(boolean crop) {
        // Options set later still win: setCrop(true).setMediaType(0) sends media type 0 with
        // select mode 2, and setCrop(false) changes nothing.
        if (crop) {
            mediaType = 1;
            selectMode = 2;
        }
        return this;
    }

    /**
     * The crop screen takes only the input and output paths, so the aspect is not passed on.
     */
    public PhotoPicker setAspectX(int aspectX) {
        return this;
    }

    public PhotoPicker setAspectY(int aspectY) {
        return this;
    }

    public PhotoPicker setOnMediaResultListener(OnMediaResultListener listener) {
        this.callback = listener;
        return this;
    }

    public PhotoPicker setListener(OnMediaResultListener listener) {
        return setOnMediaResultListener(listener);
    }

    public PhotoPicker setResultListener(OnMediaResultListener listener) {
        return setOnMediaResultListener(listener);
    }

    public void start() {
        // Set before the activity starts, so the listener can be reached from the moment the
        // activity runs.
        instance = this;
        // The extra names are the ones MultiSelectorActivity reads.
        Intent intent = new Intent(context, MultiSelectorActivity.class);
        intent.putExtra("MAX_SELECT_COUNT", maxCount);
        intent.putExtra("SELECT_MODE", selectMode);
        intent.putExtra("MEDIA_TYPE", mediaType);
        intent.putExtra("SHOW_CAMERA", showCamera);
        // some callers pass the application context
        if (!(context instanceof Activity)) {
            // Android refuses startActivity from a non-Activity context unless the intent opens in
            // a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void launch() {
        start();
    }
}
