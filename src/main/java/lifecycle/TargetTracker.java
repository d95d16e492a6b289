/*
 * Holds the targets of one owner weakly and relays start, stop and destroy lifecycle events to
 * each, while giving callers copies of the current set.
 */
package lifecycle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

/**
 * 跟踪 {@link Target} 并向其转发生命周期回调。
 **/
public final class TargetTracker implements LifecycleListener {
    /**
     * Weak keys let an otherwise unreachable target fall out of the set without untrack.
     */
    private final Set<Target<?>> targets = Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    public void clear() {
        targets.clear();
    }

    @NonNull
    public List<Target<?>> getAll() {
        // Returns a copy, so callers may track or untrack while iterating over it.
        return Util.getSnapshot(targets);
    }

    public void track(@NonNull Target<?> target) {
        targets.add(target);
    }

    public void untrack(@NonNull Target<?> target) {
        targets.remove(target);
    }

    @Override
    public void onDestroy() {
        // Iterating over a snapshot lets a target untrack itself inside its own callback.
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStop();
        }
    }
}
