/*
 * Keeps the Glide requests started for one owner and moves them between running, paused and
 * cleared as pause, resume and restart calls arrive. Requests sit in a weak set, and those waiting
 * out a pause are also held in a strong list that resume or clearRequests empties. Loops run over
 * snapshots so requests can be removed mid-iteration.
 */
package lifecycle;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

/**
 * 请求跟踪器：
 * 跟踪所有待处理/运行中/已清理 的请求。
 */
public class RequestTracker {

    /**
     * Weak keys let a request that nothing else references drop out without an explicit remove.
     */
    private final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());

    /**
     * Strong references keep paused or queued requests alive until they are resumed or cleared.
     */
    private final List<Request> pendingRequests = new ArrayList<>();

    private boolean isPaused;

    /**
     * A null request counts as handled and returns true; otherwise the request is removed from
     * both collections and cleared only if either held it, and the result says whether it did.
     */
    public boolean clearAndRemove(@Nullable Request request) {
        if (request == null) {
            return true;
        }

        boolean isOwnedByUs = requests.remove(request);

        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;

        if (isOwnedByUs) {
            request.clear();
        }

        return isOwnedByUs;
    }

    public void clearRequests() {
        for (Request request : Util.getSnapshot(requests)) {
            clearAndRemove(request);
        }
        pendingRequests.clear();
    }

    /**
     * Unlike pauseRequests, completed requests are also cleared and queued, so resumeRequests can
     * begin them again.
     */
    public void pauseAllRequests() {
        isPaused = true;
        for (Request request : Util.getSnapshot(requests)) {
            if (request.isRunning() || request.isComplete()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    public void pauseRequests() {
        isPaused = true;
        for (Request request : Util.getSnapshot(requests)) {
            // 只暂停运行中的请求
            if (request.isRunning()) {
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Only unfinished, uncleared requests are cleared and started again; while paused they are
     * queued instead.
     */
    public void restartRequests() {
        for (Request request : Util.getSnapshot(requests)) {
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!isPaused) {
                    request.begin();
                }
                else {
                    pendingRequests.add(request);
                }
            }
        }
    }


    /**
     * Begins every request that is neither complete nor running, whether or not it was queued, and
     * then drops the queue.
     */
    public void resumeRequests() {
        isPaused = false;
        for (Request request : Util.getSnapshot(requests)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        pendingRequests.clear();
    }

    /**
     * The request is tracked before starting; when paused it is cleared and queued so that
     * resumeRequests begins it later.
     */
    public void runRequest(@NonNull Request request) {
        requests.add(request);

        // 未暂停时直接开始，否则清理后放入待处理列表
        if (!isPaused) {
            request.begin();
        }
        else {
            request.clear();

            Log.isLoggable("RequestTracker", Log.VERBOSE);

            pendingRequests.add(request);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
    }
}
