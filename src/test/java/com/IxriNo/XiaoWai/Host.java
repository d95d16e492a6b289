/*
 * Drives the app's activities under Robolectric as a small activity stack. The public commands
 * (launch, start, tap, hold, type, swipe, back, waitFor) act on the top activity and then call
 * settle. settle idles the main looper, turns the starts Robolectric recorded into new stack
 * entries, and pops finished activities while handing their results to the entry that asked. It
 * then brings the new top back up and grants its permission requests, looping until a round
 * changes nothing. Views are looked up across the window roots that belong to the current
 * activity, topmost first. The fields probe, toastsSeen and answered carry state between rounds
 * and calls.
 */
package com.IxriNo.XiaoWai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's part as the app's host: an activity stack that starts what the app starts, hands
 * results back, finishes what the app finishes, and lets a person or a test tap, type, go back,
 * wait and take shots. Used by {@link AppHost} and by the job tests.
 */
public class Host {

    /**
     * One activity on the stack. caller is the entry that started it, or null when it came from
     * outside. requestCode is -1 when no result is wanted. intent is the intent it was built with,
     * and it is handed back as the request intent when the result is delivered. stopped records
     * whether pause().stop() has run, so an activity is never stopped twice and is restarted only
     * if it was stopped.
     */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final int requestCode;
        final Intent intent;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    /**
     * Bottom first, so the last element is the current activity. Only start pushes; settle, close
     * and the clear-top branch of start pop.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Numbers the shot files shot-001.png, shot-002.png and so on. It is never reset, so later
     * shots from the same Host never overwrite earlier ones.
     */
    private int shots;
    /** How many of the toasts shown have been reported. */
    private int toastsSeen;
    /** Any activity of this run: Robolectric keeps the started intents in one place for all. */
    private Activity probe;
    /** What the app has handed to other apps (share sheet, browser, dialer, installer), in order. */
    public final List<Intent> otherApps = new ArrayList<>();
    /** The last permission request the system's dialog has answered. */
    private ShadowActivity.PermissionsRequest answered;

    /**
     * These steps run once per Host, before any activity starts, so each new Host begins with an
     * empty FileProvider cache and its own media provider registration.
     */
    public Host() {
        // The public folders (DCIM, Pictures) lie under the external storage, as on a phone.
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Each run is a new process: FileProvider forgets the folders of the last one.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The device's media store, which Robolectric lacks.
        Robolectric.setupContentProvider(DeviceMedia.class, android.provider.MediaStore.AUTHORITY);
    }

    /** The app restarts itself by starting its launcher and exiting the process. */
    static class ProcessExit extends SecurityException {
        /**
         * Being a SecurityException lets it be thrown from checkExit, inside System.exit itself,
         * so the app's code never gets past its exit call.
         */
        ProcessExit() {
            super("the app's process exits");
        }
    }

    static {
        // Only the app's own System.exit is caught (as the end of its process); the test runner's
        // is let through.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // The exit is blocked when any frame on the call stack lies in the app's package,
                // unless it is in this class or AppHost. The prefix match also covers their nested
                // and anonymous classes. The test runner's own exit has no app frame, so it goes
                // ahead.
                if (StackWalker.getInstance().walk(frames -> frames.anyMatch(f -> f.getClassName().startsWith("com.IxriNo.XiaoWai.")
                        && !f.getClassName().startsWith("com.IxriNo.XiaoWai.AppHost")
                        && !f.getClassName().startsWith("com.IxriNo.XiaoWai.Host")))) {
                    // Unwinds out of the app's code up to settle, which catches it where the main
                    // looper or an activity's setup runs.
                    throw new ProcessExit();
                }
            }

            // Every other permission check passes, so installing this manager changes nothing
            // except exits.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
    }

    /** Starts the manifest's launcher activity through the launcher intent. */
    public Host launch() {
        // Resolves the activity that carries the MAIN/LAUNCHER filter. A null caller and -1 mean
        // nobody waits for a result.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(intent, null, -1);
        return settle();
    }

    /** Starts one activity of the app as if another app had. */
    public Host start(Intent intent) {
        start(intent, null, -1);
        return settle();
    }

    public Activity current() {
        // Null before launch and after a process exit that started nothing again.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        // A mismatch fails with the current screen dump attached, so the test output shows what is
        // up instead.
        Activity activity = current();
        if (!type.isInstance(activity)) {
            throw new AssertionError("current activity is " + (activity == null ? null : activity.getClass().getName())
                    + ", not " + type.getName() + "\n" + screen());
        }
        return (T) activity;
    }

    /**
     * Pushes one activity for an intent. Intents without an explicit component never open an
     * activity here: camera captures are answered at once, and everything else is recorded in
     * otherApps. For an explicit component, an alias is resolved to its real class and clear-top
     * is applied. The old top is then paused and stopped, and the new activity is built and taken
     * through setup.
     */
    @SuppressWarnings("unchecked")
    private void start(Intent intent, Entry caller, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // The camera answer needs an activity to go to. With no caller (an empty stack, or the
            // public start), a capture intent is recorded like any other outside intent.
            if (caller != null && (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())
                    || android.provider.MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction()))) {
                // The device's camera app takes the picture or video and answers.
                shadowOf(caller.controller.get()).receiveResult(intent, Activity.RESULT_OK, DeviceCamera.capture(intent));
                return;
            }
            // Intents for other apps (share sheet, browser, dialer, installer) leave the app
            // where it is.
            otherApps.add(intent);
            return;
        }
        String className = component.getClassName();
        try {
            // A manifest alias names its real class in targetActivity. If the lookup fails, the
            // component's own class name is used as it stands.
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
            if (info.targetActivity != null) className = info.targetActivity;
        } catch (Exception ignored) {
        }
        Class<? extends Activity> type;
        try {
            // A class missing from the test classpath is reported with its name.
            type = (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such activity: " + className, e);
        }
        // Example: with the stack [Main, List, Detail], a clear-top start of Main destroys Detail,
        // List and the old Main, top first, and then a fresh Main is built. A fresh instance is
        // always built. A class that is not on the stack clears nothing.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == type) {
                    while (stack.size() > i) destroy(stack.remove(stack.size() - 1));
                    break;
                }
            }
        }
        // Only the top needs stopping, because entries below were stopped when they were covered.
        // The flag prevents a second pause/stop when the top is already stopped.
        if (!stack.isEmpty()) {
            Entry top = stack.get(stack.size() - 1);
            if (!top.stopped) {
                top.controller.pause().stop();
                top.stopped = true;
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // The entry is pushed before setup. During setup, current() therefore returns the new
        // activity, and a ProcessExit thrown from setup clears this entry along with the rest.
        // probe can be any activity because the record of started intents is shared.
        stack.add(new Entry(controller, caller, requestCode, intent));
        probe = controller.get();
        controller.setup();
    }

    /**
     * Pauses and stops only if the entry is not stopped already, then destroys it. Callers remove
     * the entry first. A lifecycle exception is printed and swallowed, so tearing down the rest of
     * the stack goes on.
     */
    private void destroy(Entry entry) {
        try {
            if (!entry.stopped) entry.controller.pause().stop();
            entry.controller.destroy();
        } catch (RuntimeException e) {
            System.err.println("destroying " + entry.controller.get().getClass().getSimpleName() + ": " + e);
        }
    }

    /**
     * Who started an activity: for a result, the activity Android marked as having asked for one
     * (mStartedActivity; a screen below the top can ask from a callback, as a picker answers it),
     * and the mark is used up; else the activity on top.
     */
    private Entry caller(int requestCode) {
        // A requestCode below 0 skips the search, so a plain start never uses up a mark. The
        // search runs top down and takes the first activity whose flag is set. Clearing the flag
        // stops the same activity from being matched again by a later start in the same round.
        for (int i = stack.size() - 1; requestCode >= 0 && i >= 0; i--) {
            try {
                // The field is private to Activity, hence the reflection. If it cannot be read,
                // callers could not be told apart, so the failure is a hard error.
                Field asked = Activity.class.getDeclaredField("mStartedActivity");
                asked.setAccessible(true);
                if (asked.getBoolean(stack.get(i).controller.get())) {
                    asked.setBoolean(stack.get(i).controller.get(), false);
                    return stack.get(i);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Used for plain starts, or when no activity carries the mark: the top entry, or null on
        // an empty stack.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Runs what is due on the main thread, follows starts and finishes, until nothing changes. */
    public Host settle() {
        // At most 200 rounds. A round that changes nothing sleeps 25 ms and tries again. After
        // round 2, a looper with work due loops again at once without sleeping. After round 5, an
        // idle looper ends the loop. Example: with nothing happening, rounds 0 to 5 each sleep and
        // round 6 returns, after about 150 ms.
        for (int round = 0; round < 200; round++) {
            boolean changed = false;
            try {
                // Runs all work due on the main looper at the current looper time. A System.exit
                // inside a posted task comes out here as ProcessExit.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (ProcessExit exit) {
                // The process ends: its activities go; what it started before (its launcher) comes up.
                while (!stack.isEmpty()) destroy(stack.remove(stack.size() - 1));
                changed = true;
            }
            // Starts, in the order the app made them (Robolectric hands them back last first);
            // the caller of each is the activity that asked for a result, else the one on top.
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            // probe is null before the first start, so no queue is read then. Every start recorded
            // since the last round is collected before any of them is carried out.
            for (ShadowActivity.IntentForResult next; probe != null
                    && (next = shadowOf(probe).getNextStartedActivityForResult()) != null; ) {
                started.add(0, next);
            }
            // Empties the application's record of started intents, so the next round sees only
            // starts made after this point.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            for (ShadowActivity.IntentForResult next : started) {
                changed = true;
                try {
                    // Each start runs the new activity's setup, which may record more starts.
                    // Those are picked up in the next round, because the list was read before this
                    // loop.
                    start(next.intent, caller(next.requestCode), next.requestCode);
                } catch (ProcessExit exit) {
                    // The process ended while the activity came up (its setup runs the main looper).
                    while (!stack.isEmpty()) destroy(stack.remove(stack.size() - 1));
                    // The starts still left in this round are dropped along with the stack.
                    break;
                }
            }
            // Finishes
            for (int i = stack.size() - 1; i >= 0; i--) {
                // Walks top down, so removing index i leaves the indexes still to visit unchanged.
                Entry entry = stack.get(i);
                Activity activity = entry.controller.get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    stack.remove(i);
                    ShadowActivity shadow = shadowOf(activity);
                    destroy(entry);
                    // The result (the code and intent set through setResult) goes back only if a
                    // result was asked for and the caller is still on the stack. A caller already
                    // destroyed, for instance by clear-top, gets nothing.
                    if (entry.caller != null && entry.requestCode >= 0 && stack.contains(entry.caller)) {
                        shadowOf(entry.caller.controller.get()).receiveResult(entry.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    changed = true;
                }
            }
            if (!stack.isEmpty()) {
                Entry top = stack.get(stack.size() - 1);
                // A top uncovered by a finish comes back through restart and resume. One that was
                // just set up was never stopped, so it is left as it is.
                if (top.stopped) {
                    top.stopped = false;
                    top.controller.restart().resume();
                    changed = true;
                }
                // The system's permission dialog: the person allows what the app asks for.
                ShadowActivity.PermissionsRequest asked = shadowOf(top.controller.get()).getLastRequestedPermission();
                // The last request is reported again on every round, so the identity check against
                // answered makes each request answered only once.
                if (asked != null && asked != answered) {
                    answered = asked;
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                    top.controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                            new int[asked.requestedPermissions.length]);
                    changed = true;
                }
            }
            if (!changed) {
                // Background work (requests to the server replacement, file work) posts back to
                // the main thread; give it a moment.
                if (round > 2 && !shadowOf(Looper.getMainLooper()).isIdle()) continue;
                if (round > 5) break;
                pause(25);
            }
        }
        return this;
    }

    private static void pause(long millis) {
        // Zero or less means the previous step's own work already used up the real time this step
        // wanted.
        if (millis <= 0) return;
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for callers that check it; the sleep simply ends early.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The clock moves on by this much; what falls due runs. The looper's clock and the wall clock
     * (which the app reads through System.currentTimeMillis) move together.
     */
    public Host waitFor(long millis) {
        // Moves time in steps of at most 250 ms. Example: waitFor(600) runs steps of 250, 250 and
        // 100 ms. Before each step it sleeps the step length minus the real time the previous
        // step's work took, so looper time and real time stay close.
        long step = 250, spent = 0;
        for (long done = 0; done < millis; done += step) {
            long now = Math.min(step, millis - done);
            // Answers from other threads come in while the real time passes; the clock then moves
            // on over them, so what they change is laid out and drawn before the next command.
            pause(now - spent);
            long began = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now));
            settle();
            // Drawing after settling lets smooth scrolls advance by the time that just passed.
            frame();
            spent = (System.nanoTime() - began) / 1000000;
        }
        // Catches whatever the last frame posted.
        return settle();
    }

    /**
     * Draws the windows as the display would: what moves on when drawn (a pager's or a list's
     * smooth scroll) moves on.
     */
    private void frame() {
        // With no activity there is nothing to draw.
        if (current() == null) return;
        View decor = current().getWindow().getDecorView();
        // A throwaway bitmap of the decor's size, floored at 1x1 because createBitmap rejects zero
        // sizes. Only the side effects of drawing matter here.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888));
        for (View root : windows()) {
            root.draw(canvas);
            // Relaying out after each draw carries any held-back layout request up to its parent
            // before the next command.
            relayout(root);
        }
    }

    /**
     * A view that still asks for a layout under a parent that doesn't (its request came while its
     * list was laying out, and was held back) gets its pass through the parent, as the next frame
     * of the display gives it.
     */
    private static void relayout(View view) {
        // GONE subtrees are skipped whole, since they take no layout.
        if (!(view instanceof ViewGroup) || view.getVisibility() == View.GONE) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // requestLayout climbs to the root, so the next looper run lays the tree out again and
            // the child's pending request is met.
            if (child.getVisibility() != View.GONE && child.isLayoutRequested() && !group.isLayoutRequested()) group.requestLayout();
            relayout(child);
        }
    }

    public Host back() {
        // Needs a current activity. Whatever the back press finishes or starts is then followed by
        // settle.
        current().onBackPressed();
        return settle();
    }

    /** The app's process ends: its activities go (so none outlives the test in a shared sandbox). */
    public void close() {
        while (!stack.isEmpty()) destroy(stack.remove(stack.size() - 1));
    }

    // ---------------------------------------------------------------- windows and views

    /** The window roots, bottom first: the current activity, then its dialogs and pop-ups. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        // Reads the window manager's private list of every root view. It is copied before
        // iterating, so windows added or removed meanwhile do not disturb the loop.
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            // A root is kept when it is shown and its context is the current activity, wraps it,
            // or it is the activity's decor. With no current activity, every shown root is kept.
            for (View view : new ArrayList<>((List<View>) field.get(instance))) {
                if (view.isShown() && (current() == null || view.getContext() == current()
                        || unwrap(view.getContext()) == current() || view == current().getWindow().getDecorView())) {
                    roots.add(view);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // If nothing matched, the decor is used anyway, so callers always get at least one root
        // while an activity is up.
        if (roots.isEmpty() && current() != null) roots.add(current().getWindow().getDecorView());
        // The activity's own window lies under its dialogs, whichever was added first.
        roots.sort((a, b) -> Boolean.compare(!isBase(a), !isBase(b)));
        return roots;
    }

    private static boolean isBase(View root) {
        // A root whose layout params are not WindowManager.LayoutParams counts as not base, so it
        // sorts above the activity's window.
        return root.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    private static Object unwrap(android.content.Context context) {
        // Follows getBaseContext through wrappers. It stops at the first Activity, at a context
        // that is not a wrapper, or at a wrapper whose base is null or itself, which would
        // otherwise loop forever.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            android.content.Context base = ((android.content.ContextWrapper) context).getBaseContext();
            if (base == null || base == context) break;
            context = base;
        }
        return context;
    }

    /**
     * The topmost view with this id name (as in R.id) or this visible text: by id, a view on the
     * page shown first (pages of a pager share ids), then one scrolled out of sight.
     */
    public View find(String idOrText) {
        List<View> roots = windows();
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // getIdentifier returns 0 when the string is not an id name of the app, and then the
        // string is matched only as text.
        int id = res.getIdentifier(idOrText, "id", RuntimeEnvironment.getApplication().getPackageName());
        // Roots are searched topmost first. Within a root, the order is: the id among on-screen
        // views, the id among shown but scrolled-away views, text equal after trimming, then text
        // containing the string. Any hit in a higher root beats an exact match lower down.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = id != 0 ? findShown(roots.get(i), id, true) : null;
            if (found == null && id != 0) found = findShown(roots.get(i), id, false);
            if (found == null) found = findText(roots.get(i), idOrText, true);
            if (found == null) found = findText(roots.get(i), idOrText, false);
            if (found != null) return found;
        }
        throw new AssertionError("no view '" + idOrText + "' on the screen\n" + screen());
    }

    /** Shown and not scrolled or paged out of sight (a ViewPager's other pages). */
    private static boolean onScreen(View view) {
        // A view not laid out yet (width 0) counts as on screen if it is shown. Otherwise some
        // part of it must lie inside its ancestors' visible area.
        return view.isShown() && (view.getWidth() == 0 || view.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    private static View findShown(View view, int id, boolean seen) {
        // A subtree that fails the test is skipped whole. Children are tried last first, in the
        // order they are drawn on top.
        if (seen ? !onScreen(view) : !view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findShown(group.getChildAt(i), id, seen);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text, boolean exact) {
        if (!onScreen(view)) return null;
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            // Example: a view showing " Save " matches "Save" in the exact pass after trimming,
            // while "Save all" matches only in the substring pass, which compares the untrimmed
            // text.
            if (shown != null && (exact ? shown.toString().trim().equals(text) : shown.toString().contains(text))) return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findText(group.getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a view by id name or visible text: the view itself or its nearest clickable parent. */
    public Host tap(String idOrText) {
        return touch(idOrText, false);
    }

    /** Long-presses a view by id name or visible text: the view or its nearest parent that takes it. */
    public Host hold(String idOrText) {
        return touch(idOrText, true);
    }

    /**
     * A tap or a long press: on the view itself or its nearest parent that takes it; a row of a
     * list (ListView, GridView) hands it to the list's item listener. A disabled view takes it and
     * does nothing, as on a phone.
     */
    private Host touch(String idOrText, boolean longPress) {
        View view = find(idOrText);
        View target = view;
        // Climbs from the found view until some view takes the press. If the climb meets a row of
        // an AdapterView, the press goes to the list's item listener instead of a view click. A
        // long press on a list with no item long-click listener does nothing.
        while (!(longPress ? target.isLongClickable() : target.isClickable()) && target.getParent() instanceof View) {
            if (target.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                if (!longPress) {
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                } else if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, target, position, list.getItemIdAtPosition(position));
                }
                return settle();
            }
            target = (View) target.getParent();
        }
        // When no view on the way up takes the press, it goes to the found view itself.
        if (!(longPress ? target.isLongClickable() : target.isClickable())) target = view;
        if (target.isEnabled()) {
            if (longPress) target.performLongClick();
            else target.performClick();
        }
        return settle();
    }

    /**
     * Taps the Nth item (from 1) of a list or grid found by id name, brought into view first: for
     * cells that show no text. In another view group, its Nth child on the screen.
     */
    public Host tap(String id, int n) {
        View list = find(id);
        if (list instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> adapterView = (android.widget.AdapterView<?>) list;
            // setSelection brings position n-1 into view, and settle plus a frame lay it out. The
            // row is then taken by its offset from the first visible position. Example: n = 12
            // with first visible position 8 picks child 11 - 8 = 3.
            adapterView.setSelection(n - 1);
            settle();
            frame();
            View row = adapterView.getChildAt(n - 1 - adapterView.getFirstVisiblePosition());
            // n counts from 1 while adapter positions count from 0. The press goes straight to the
            // item listener, as for a row in touch.
            adapterView.performItemClick(row, n - 1, adapterView.getItemIdAtPosition(n - 1));
            return settle();
        }
        View cell;
        if (list instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView recycler = (androidx.recyclerview.widget.RecyclerView) list;
            recycler.scrollToPosition(n - 1);
            settle();
            frame();
            // A holder exists only for an item laid out after the scroll, so a position beyond the
            // adapter's items fails here with the screen dump.
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(n - 1);
            if (holder == null) throw new AssertionError(id + " has no item " + n + "\n" + screen());
            cell = holder.itemView;
        } else {
            // For other groups only children on screen count, in child order, so n counts the
            // visible cells.
            List<View> shown = new ArrayList<>();
            for (int i = 0; list instanceof ViewGroup && i < ((ViewGroup) list).getChildCount(); i++) {
                if (onScreen(((ViewGroup) list).getChildAt(i))) shown.add(((ViewGroup) list).getChildAt(i));
            }
            if (shown.size() < n) throw new AssertionError(id + " has no item " + n + "\n" + screen());
            cell = shown.get(n - 1);
        }
        View target = clickable(cell);
        // With no clickable view in the cell, or a disabled one, nothing is clicked, but settle
        // still runs.
        if (target != null && target.isEnabled()) target.performClick();
        return settle();
    }

    /** The view itself if it takes taps, else its first descendant on the screen that does. */
    private static View clickable(View view) {
        // Searches depth first in child order and never looks under children that are off screen.
        if (view.isClickable()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            View found = onScreen(child) ? clickable(child) : null;
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Drags a finger across a view (found by id name or text) towards left, right, up or down, over
     * half its shown size (half the window at least), with real touch events given to its
     * window: a pager turns its page, a scrolling view or list moves, a wheel rolls.
     */
    public Host swipe(String idOrText, String direction) {
        View view = find(idOrText);
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(shown)) throw new AssertionError(idOrText + " is out of sight\n" + screen());
        // Example: "left" gives dx = -1 and dy = 0, and any other word fails below.
        int dx = direction.equals("left") ? -1 : direction.equals("right") ? 1 : 0;
        int dy = direction.equals("up") ? -1 : direction.equals("down") ? 1 : 0;
        if (dx == 0 && dy == 0) throw new IllegalArgumentException("swipe left, right, up or down, not " + direction);
        View root = view.getRootView();
        // Example: a 1080-wide window and a 600-wide view give lengthX = max(600, 1080) / 2 = 540.
        float lengthX = Math.max(shown.width(), root.getWidth()) / 2f, lengthY = Math.max(shown.height(), root.getHeight()) / 2f;
        // the drag stays in the window, over the view as far as it can
        float fromX = Math.max(0, Math.min(root.getWidth() - 1 - lengthX, shown.exactCenterX() - lengthX / 2));
        // fromX and fromY are clamped so the whole drag, from start to end, stays between 0 and
        // the window's last pixel.
        float fromY = Math.max(0, Math.min(root.getHeight() - 1 - lengthY, shown.exactCenterY() - lengthY / 2));
        // Example: a view centred at x = 540 in a 1080 window, with lengthX = 540, gives fromX =
        // max(0, min(539, 270)) = 270. A left swipe then runs from 810 to 270.
        float x = dx == 0 ? shown.exactCenterX() : dx > 0 ? fromX : fromX + lengthX;
        float y = dy == 0 ? shown.exactCenterY() : dy > 0 ? fromY : fromY + lengthY;
        float stepX = dx * lengthX / 10, stepY = dy * lengthY / 10;
        long down = android.os.SystemClock.uptimeMillis();
        // Twelve events: DOWN at step 0, MOVE at steps 1 to 10 (each a tenth of the length
        // further), and UP at the end point, since the step is capped at 10. The looper moves 16
        // ms after each of the first ten events.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            int step = Math.min(i, 10);
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action,
                    x + step * stepX, y + step * stepY, 0);
            // Dispatched at the window root in root coordinates, so whatever view lies under the
            // finger receives the events.
            root.dispatchTouchEvent(event);
            event.recycle();
            if (i < 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // The page, list or wheel moves on as the display draws.
        return waitFor(1000);
    }

    /** The toasts shown since the last call, oldest first. */
    public List<String> toasts() {
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> texts = new ArrayList<>();
        // toastsSeen moves past every toast returned, so each toast is reported once. The text is
        // read from the toast's shadow by field name.
        for (; toastsSeen < shown.size(); toastsSeen++) {
            texts.add(org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(shown.get(toastsSeen)), "text"));
        }
        return texts;
    }

    /** Types text into an EditText found by id name or visible text/hint. */
    public Host type(String idOrText, String text) {
        View view = find(idOrText);
        if (!(view instanceof EditText)) throw new AssertionError(idOrText + " is no text field\n" + screen());
        // Focus comes first; setText then replaces the whole content in one change rather than key
        // by key.
        view.requestFocus();
        ((EditText) view).setText(text);
        return settle();
    }

    public String text(String id) {
        // Goes through find, so a visible text works as well as an id name.
        return ((TextView) find(id)).getText().toString();
    }

    /** The texts visible on the screen, window by window. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!onScreen(view)) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped, and line breaks become spaces, so each text reads as one
            // entry in the screen dump.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    public String screen() {
        Activity activity = current();
        // The current activity's class name in brackets, then every visible text joined by " | ".
        // A failing assertion appends this so the output shows the screen.
        return "[" + (activity == null ? "no activity" : activity.getClass().getName()) + "] " + String.join(" | ", texts());
    }

    /** Draws the windows into a PNG under target/host/ and returns the file. */
    public File shot() {
        Activity activity = current();
        View decor = activity.getWindow().getDecorView();
        // Needs a current activity. The size is floored at 1x1, as in frame.
        int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            // A dialog still at 0,0 has not been placed. Example: a 600x400 dialog in a 1080x1920
            // window, with no vertical gravity, lands at (240, 760).
            if (root != decor && root.getLayoutParams() instanceof WindowManager.LayoutParams && at[0] == 0 && at[1] == 0) {
                // Dialog windows are placed by their gravity (centred by default), as the window manager would.
                int vertical = ((WindowManager.LayoutParams) root.getLayoutParams()).gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
                at[0] = (width - root.getWidth()) / 2;
                at[1] = vertical == android.view.Gravity.BOTTOM ? height - root.getHeight() : vertical == android.view.Gravity.TOP ? 0 : (height - root.getHeight()) / 2;
                // Dims everything drawn so far beneath the dialog.
                canvas.drawColor(0x66000000);
            }
            // save and restore keep each window's offset from shifting the windows drawn after it.
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        // Relative to the working directory of the test run.
        File dir = new File("target/host");
        dir.mkdirs();
        // shots is incremented before use, so the first file is shot-001.png.
        File file = new File(dir, String.format("shot-%03d.png", ++shots));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
