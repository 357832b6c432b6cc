/*
 * Fans fragment lifecycle events out to a set of registered callbacks, each paired with a
 * FragmentMatcher that decides which fragments it hears about. Every event method asks
 * selectLifecycles for the callbacks whose matcher accepts the fragment, then calls the same
 * method on each with unchanged arguments. Destroy and detach also keep per-fragment state: on
 * destroy, callbacks accepted by their matcher's matchesRetained are recorded in
 * retainedLifecycles, and on that fragment's later detach they are removed from lifecycleFilters
 * after the detach event is delivered. CallbacksDelegate adapts one callback to androidx's
 * FragmentManager.FragmentLifecycleCallbacks so a FragmentManager can drive it.
 */
package com.lorvonix.lib.lifecycle.implement;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorvonix.lib.lifecycle.fragment.FragmentLifecycles.FragmentLifecycleCallbacks;
import com.lorvonix.lib.lifecycle.fragment.FragmentMatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FragmentLifecycleProxy implements FragmentLifecycleCallbacks {
    /**
     * Created once, in the static initialiser, when the class loads.
     */
    private static FragmentLifecycleProxy INSTANCE;

    static {
        AppMethodBeat.i(7077);
        AppMethodBeat.i(652533);
        INSTANCE = new FragmentLifecycleProxy();
        AppMethodBeat.o(652533);
        AppMethodBeat.o(7077);
    }

    /**
     * Registered callbacks mapped to their matchers; because the callbacks are the map keys, one
     * callback object appears at most once. HashMap iteration order is unspecified, so callbacks
     * that match the same fragment are not called in registration order.
     */
    private HashMap<FragmentLifecycleCallbacks, FragmentMatcher<? super Fragment>> lifecycleFilters;
    /**
     * For each fragment, the callbacks to unregister at its detach, filled in by
     * onFragmentDestroyed2. Weak keys let a listed fragment be garbage-collected, and its entry
     * then disappears.
     */
    private WeakHashMap<Fragment, List<FragmentLifecycleCallbacks>> retainedLifecycles;

    public FragmentLifecycleProxy() {
        AppMethodBeat.i(7061);
        AppMethodBeat.i(652510);
        lifecycleFilters = new HashMap<>();
        retainedLifecycles = new WeakHashMap<>();
        AppMethodBeat.o(652510);
        AppMethodBeat.o(7061);
    }

    /**
     * Builds a new list of the callbacks whose matcher's matchesEvent returns true for the
     * fragment; fm is not consulted. Because callers iterate this copy, a callback that changes
     * lifecycleFilters while handling an event does not disturb the loop delivering it. Example:
     * with callback A under FragmentMatcher.ALWAYS and B under NEVER, the result is [A].
     */
    private List<FragmentLifecycleCallbacks> selectLifecycles(FragmentManager fm, Fragment fragment) {
        AppMethodBeat.i(7062);
        AppMethodBeat.i(652515);
        List<FragmentLifecycleCallbacks> lifecycles = new ArrayList<>();
        for (Map.Entry<FragmentLifecycleCallbacks, FragmentMatcher<? super Fragment>> entry : lifecycleFilters.entrySet()) {
            if (entry.getValue().matchesEvent(fragment)) {
                lifecycles.add(entry.getKey());
            }
        }
        AppMethodBeat.o(652515);
        AppMethodBeat.o(7062);
        return lifecycles;
    }

    /**
     * Callbacks to unregister once the destroyed fragment is detached
     */
    private List<FragmentLifecycleCallbacks> selectRetainedLifecycles(Fragment fragment) {
        // Same scan as selectLifecycles, but using matchesRetained; ALWAYS and NEVER both return
        // false there, so a callback registered with either is never chosen.
        AppMethodBeat.i(7063);
        AppMethodBeat.i(652516);
        List<FragmentLifecycleCallbacks> lifecycles = new ArrayList<>();
        for (Map.Entry<FragmentLifecycleCallbacks, FragmentMatcher<? super Fragment>> entry : lifecycleFilters.entrySet()) {
            if (entry.getValue().matchesRetained(fragment)) {
                lifecycles.add(entry.getKey());
            }
        }
        AppMethodBeat.o(652516);
        AppMethodBeat.o(7063);
        return lifecycles;
    }

    /**
     * Each event method follows the same pattern: enter trace, deliver the event to the matched
     * callbacks in the snapshot's order, exit trace. An exception thrown by one callback stops
     * delivery of that event to the rest and skips the exit markers.
     */
    @Override
    public void onFragmentPreAttached2(FragmentManager fm, Fragment fragment, Context context) {
        AppMethodBeat.i(7064);
        AppMethodBeat.i(652517);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentPreAttached2(fm, fragment, context);
        }
        AppMethodBeat.o(652517);
        AppMethodBeat.o(7064);
    }

    @Override
    public void onFragmentAttached2(FragmentManager fm, Fragment fragment, Context context) {
        AppMethodBeat.i(7065);
        AppMethodBeat.i(652518);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentAttached2(fm, fragment, context);
        }
        AppMethodBeat.o(652518);
        AppMethodBeat.o(7065);
    }

    @Override
    public void onFragmentCreated2(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
        AppMethodBeat.i(7066);
        AppMethodBeat.i(652519);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentCreated2(fm, fragment, savedInstanceState);
        }
        AppMethodBeat.o(652519);
        AppMethodBeat.o(7066);
    }

    @Override
    public void onFragmentActivityCreated2(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
        AppMethodBeat.i(7067);
        AppMethodBeat.i(652520);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentActivityCreated2(fm, fragment, savedInstanceState);
        }
        AppMethodBeat.o(652520);
        AppMethodBeat.o(7067);
    }

    /**
     * v and savedInstanceState are forwarded as received, so each matched callback sees the same
     * View and Bundle objects.
     */
    @Override
    public void onFragmentViewCreated2(FragmentManager fm, Fragment fragment, View v, Bundle savedInstanceState) {
        AppMethodBeat.i(7068);
        AppMethodBeat.i(652521);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentViewCreated2(fm, fragment, v, savedInstanceState);
        }
        AppMethodBeat.o(652521);
        AppMethodBeat.o(7068);
    }

    @Override
    public void onFragmentStarted2(FragmentManager fm, Fragment fragment) {
        AppMethodBeat.i(7069);
        AppMethodBeat.i(652522);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentStarted2(fm, fragment);
        }
        AppMethodBeat.o(652522);
        AppMethodBeat.o(7069);
    }

    @Override
    public void onFragmentResumed2(FragmentManager fm, Fragment fragment) {
        AppMethodBeat.i(7070);
        AppMethodBeat.i(652523);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentResumed2(fm, fragment);
        }
        AppMethodBeat.o(652523);
        AppMethodBeat.o(7070);
    }

    @Override
    public void onFragmentPaused2(FragmentManager fm, Fragment fragment) {
        AppMethodBeat.i(7071);
        AppMethodBeat.i(652524);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentPaused2(fm, fragment);
        }
        AppMethodBeat.o(652524);
        AppMethodBeat.o(7071);
    }

    @Override
    public void onFragmentStopped2(FragmentManager fm, Fragment fragment) {
        AppMethodBeat.i(7072);
        AppMethodBeat.i(652525);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentStopped2(fm, fragment);
        }
        AppMethodBeat.o(652525);
        AppMethodBeat.o(7072);
    }

    /**
     * All matched callbacks write into the same outState Bundle, so a key written by one can be
     * overwritten by a later one, in the unspecified iteration order.
     */
    @Override
    public void onFragmentSaveInstanceState2(FragmentManager fm, Fragment fragment, Bundle outState) {
        AppMethodBeat.i(7073);
        AppMethodBeat.i(652526);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentSaveInstanceState2(fm, fragment, outState);
        }
        AppMethodBeat.o(652526);
        AppMethodBeat.o(7073);
    }

    @Override
    public void onFragmentViewDestroyed2(FragmentManager fm, Fragment fragment) {
        AppMethodBeat.i(7074);
        AppMethodBeat.i(652527);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentViewDestroyed2(fm, fragment);
        }
        AppMethodBeat.o(652527);
        AppMethodBeat.o(7074);
    }

    /**
     * Destroy is delivered before retained callbacks are recorded, so a callback about to be
     * scheduled for removal still receives this event.
     */
    @Override
    public void onFragmentDestroyed2(FragmentManager fm, Fragment fragment) {
        AppMethodBeat.i(7075);
        AppMethodBeat.i(652529);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentDestroyed2(fm, fragment);
        }

        // Appends to any list already stored for this fragment. A second destroy of the same
        // fragment adds the retained callbacks again, and detach handles the duplicates harmlessly
        // because removing an absent key from lifecycleFilters does nothing. With no retained
        // matches, an empty list is still stored.
        List<FragmentLifecycleCallbacks> callbacks = retainedLifecycles.get(fragment);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.addAll(selectRetainedLifecycles(fragment));
        retainedLifecycles.put(fragment, callbacks);
        AppMethodBeat.o(652529);
        AppMethodBeat.o(7075);
    }

    /**
     * Detach is delivered first, so retained callbacks still get onFragmentDetached2 before they
     * are unregistered.
     */
    @Override
    public void onFragmentDetached2(FragmentManager fm, Fragment fragment) {
        AppMethodBeat.i(7076);
        AppMethodBeat.i(652531);
        for (FragmentLifecycleCallbacks lifecycle : selectLifecycles(fm, fragment)) {
            lifecycle.onFragmentDetached2(fm, fragment);
        }

        // A fragment never seen by onFragmentDestroyed2 has no entry, so nothing is unregistered.
        // Example: if callback C's matcher accepts fragment F for both event and retained,
        // destroying F records [C]; detaching F delivers detach to C, then removes C, so events
        // for later fragments skip C. F's own entry stays in retainedLifecycles until F is
        // collected.
        List<FragmentLifecycleCallbacks> callbacks = retainedLifecycles.get(fragment);
        if (callbacks == null) {
            // The exit markers are repeated on this early return so that every enter marker is
            // closed.
            AppMethodBeat.o(652531);
            AppMethodBeat.o(7076);
            return;
        }
        for (FragmentLifecycleCallbacks lifecycle : callbacks) {
            lifecycleFilters.remove(lifecycle);
        }
        AppMethodBeat.o(652531);
        AppMethodBeat.o(7076);
    }

    /**
     * Adapts one FragmentLifecycleCallbacks to androidx's abstract callback class so it can be
     * registered with a FragmentManager. Each override calls the superclass method first, then the
     * matching event method on the wrapped object with the same arguments.
     */
    private static class CallbacksDelegate extends androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks {
        /**
         * Must be non-null, because every override dereferences it.
         */
        private FragmentLifecycleCallbacks lifecycle;

        public CallbacksDelegate(FragmentLifecycleCallbacks lifecycle) {
            this.lifecycle = lifecycle;
        }

        /**
         * Pre-attach arrives before the fragment's onAttach and is forwarded with the same
         * context.
         */
        @Override
        public void onFragmentPreAttached(androidx.fragment.app.FragmentManager fm, Fragment fragment, Context context) {
            AppMethodBeat.i(7078);
            AppMethodBeat.i(652541);
            super.onFragmentPreAttached(fm, fragment, context);
            lifecycle.onFragmentPreAttached2(fm, fragment, context);
            AppMethodBeat.o(652541);
            AppMethodBeat.o(7078);
        }

        @Override
        public void onFragmentAttached(androidx.fragment.app.FragmentManager fm, Fragment fragment, Context context) {
            AppMethodBeat.i(7079);
            AppMethodBeat.i(652542);
            super.onFragmentAttached(fm, fragment, context);
            lifecycle.onFragmentAttached2(fm, fragment, context);
            AppMethodBeat.o(652542);
            AppMethodBeat.o(7079);
        }

        @Override
        public void onFragmentCreated(androidx.fragment.app.FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
            AppMethodBeat.i(7080);
            AppMethodBeat.i(652543);
            super.onFragmentCreated(fm, fragment, savedInstanceState);
            lifecycle.onFragmentCreated2(fm, fragment, savedInstanceState);
            AppMethodBeat.o(652543);
            AppMethodBeat.o(7080);
        }

        @Override
        public void onFragmentActivityCreated(androidx.fragment.app.FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
            AppMethodBeat.i(7081);
            AppMethodBeat.i(652544);
            super.onFragmentActivityCreated(fm, fragment, savedInstanceState);
            lifecycle.onFragmentActivityCreated2(fm, fragment, savedInstanceState);
            AppMethodBeat.o(652544);
            AppMethodBeat.o(7081);
        }

        @Override
        public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, Fragment fragment, View v, Bundle savedInstanceState) {
            AppMethodBeat.i(7082);
            AppMethodBeat.i(652545);
            super.onFragmentViewCreated(fm, fragment, v, savedInstanceState);
            lifecycle.onFragmentViewCreated2(fm, fragment, v, savedInstanceState);
            AppMethodBeat.o(652545);
            AppMethodBeat.o(7082);
        }

        @Override
        public void onFragmentStarted(androidx.fragment.app.FragmentManager fm, Fragment fragment) {
            AppMethodBeat.i(7083);
            AppMethodBeat.i(652546);
            super.onFragmentStarted(fm, fragment);
            lifecycle.onFragmentStarted2(fm, fragment);
            AppMethodBeat.o(652546);
            AppMethodBeat.o(7083);
        }

        @Override
        public void onFragmentResumed(androidx.fragment.app.FragmentManager fm, Fragment fragment) {
            AppMethodBeat.i(7084);
            AppMethodBeat.i(652547);
            super.onFragmentResumed(fm, fragment);
            lifecycle.onFragmentResumed2(fm, fragment);
            AppMethodBeat.o(652547);
            AppMethodBeat.o(7084);
        }

        @Override
        public void onFragmentPaused(androidx.fragment.app.FragmentManager fm, Fragment fragment) {
            AppMethodBeat.i(7085);
            AppMethodBeat.i(652548);
            super.onFragmentPaused(fm, fragment);
            lifecycle.onFragmentPaused2(fm, fragment);
            AppMethodBeat.o(652548);
            AppMethodBeat.o(7085);
        }

        @Override
        public void onFragmentStopped(androidx.fragment.app.FragmentManager fm, Fragment fragment) {
            AppMethodBeat.i(7086);
            AppMethodBeat.i(652549);
            super.onFragmentStopped(fm, fragment);
            lifecycle.onFragmentStopped2(fm, fragment);
            AppMethodBeat.o(652549);
            AppMethodBeat.o(7086);
        }

        /**
         * outState is the Bundle androidx is saving, so entries the wrapped callback adds are kept
         * with the fragment's saved state.
         */
        @Override
        public void onFragmentSaveInstanceState(androidx.fragment.app.FragmentManager fm, Fragment fragment, Bundle outState) {
            AppMethodBeat.i(7087);
            AppMethodBeat.i(652550);
            super.onFragmentSaveInstanceState(fm, fragment, outState);
            lifecycle.onFragmentSaveInstanceState2(fm, fragment, outState);
            AppMethodBeat.o(652550);
            AppMethodBeat.o(7087);
        }

        @Override
        public void onFragmentViewDestroyed(androidx.fragment.app.FragmentManager fm, Fragment fragment) {
            AppMethodBeat.i(7088);
            AppMethodBeat.i(652551);
            super.onFragmentViewDestroyed(fm, fragment);
            lifecycle.onFragmentViewDestroyed2(fm, fragment);
            AppMethodBeat.o(652551);
            AppMethodBeat.o(7088);
        }

        /**
         * When the wrapped object is a FragmentLifecycleProxy, this destroy call is the one that
         * records retained callbacks, and the matching detach below triggers their removal, so
         * both events must reach the same delegate.
         */
        @Override
        public void onFragmentDestroyed(androidx.fragment.app.FragmentManager fm, Fragment fragment) {
            AppMethodBeat.i(7089);
            AppMethodBeat.i(652552);
            super.onFragmentDestroyed(fm, fragment);
            lifecycle.onFragmentDestroyed2(fm, fragment);
            AppMethodBeat.o(652552);
            AppMethodBeat.o(7089);
        }

        /**
         * Forwarding detach completes the destroy-then-detach sequence that unregisters retained
         * callbacks in the proxy.
         */
        @Override
        public void onFragmentDetached(androidx.fragment.app.FragmentManager fm, Fragment fragment) {
            AppMethodBeat.i(7090);
            AppMethodBeat.i(652553);
            super.onFragmentDetached(fm, fragment);
            lifecycle.onFragmentDetached2(fm, fragment);
            AppMethodBeat.o(652553);
            AppMethodBeat.o(7090);
        }
    }
}
