/*
 * Declares the fragment lifecycle callback contract as thirteen single-method interfaces, one per
 * FragmentManager lifecycle event, and joins them into FragmentLifecycleCallbacks. Each event
 * method takes the FragmentManager and Fragment, plus the same extra arguments as its androidx
 * counterpart, so an androidx callback adapter can forward each call one to one. NO_OP supplies a
 * shared implementation in which every method does nothing.
 */
package com.lorvonix.lib.lifecycle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class FragmentLifecycles {

    /**
     * Each of these interfaces has exactly one abstract method, so a caller that cares about a
     * single event can supply it as a lambda or method reference.
     */
    public interface PreAttachedCallback {
        /**
         * Delivered before the fragment is attached; context is the one it is about to be attached
         * to.
         */
        void onFragmentPreAttached2(FragmentManager fragmentManager, Fragment fragment, Context context);
    }

    public interface AttachedCallback {
        void onFragmentAttached2(FragmentManager fragmentManager, Fragment fragment, Context context);
    }

    public interface CreatedCallback {
        void onFragmentCreated2(FragmentManager fragmentManager, Fragment fragment, Bundle savedInstanceState);
    }

    public interface ActivityCreatedCallback {
        void onFragmentActivityCreated2(FragmentManager fragmentManager, Fragment fragment, Bundle savedInstanceState);
    }

    public interface ViewCreatedCallback {
        /**
         * view is the fragment's newly created root view; savedInstanceState is null when there is
         * no saved state to restore.
         */
        void onFragmentViewCreated2(FragmentManager fragmentManager, Fragment fragment, View view, Bundle savedInstanceState);
    }

    public interface StartedCallback {
        void onFragmentStarted2(FragmentManager fragmentManager, Fragment fragment);
    }

    public interface ResumedCallback {
        void onFragmentResumed2(FragmentManager fragmentManager, Fragment fragment);
    }

    public interface PausedCallback {
        void onFragmentPaused2(FragmentManager fragmentManager, Fragment fragment);
    }

    public interface StoppedCallback {
        void onFragmentStopped2(FragmentManager fragmentManager, Fragment fragment);
    }

    public interface SaveInstanceStateCallback {
        /**
         * outState is the Bundle being written, so anything a callback puts in it is saved with
         * the fragment's state.
         */
        void onFragmentSaveInstanceState2(FragmentManager fragmentManager, Fragment fragment, Bundle outState);
    }

    public interface ViewDestroyedCallback {
        void onFragmentViewDestroyed2(FragmentManager fragmentManager, Fragment fragment);
    }

    public interface DestroyedCallback {
        void onFragmentDestroyed2(FragmentManager fragmentManager, Fragment fragment);
    }

    public interface DetachedCallback {
        void onFragmentDetached2(FragmentManager fragmentManager, Fragment fragment);
    }

    /**
     * None of the thirteen inherited methods has a default body, so a class implementing this must
     * define every one of them; FragmentLifecycleProxy implements it to fan events out.
     */
    public interface FragmentLifecycleCallbacks extends
            PreAttachedCallback,
            AttachedCallback,
            CreatedCallback,
            ActivityCreatedCallback,
            ViewCreatedCallback,
            StartedCallback,
            ResumedCallback,
            PausedCallback,
            StoppedCallback,
            SaveInstanceStateCallback,
            ViewDestroyedCallback,
            DestroyedCallback,
            DetachedCallback {
    }

    /**
     * Shared do-nothing instance; as a static final it is built once when the class is
     * initialised, and every reference sees the same object.
     */
    public static final FragmentLifecycleCallbacks NO_OP;

    static {
        // Method-trace enter markers, closed by the matching exit calls in reverse order after
        // NO_OP is assigned; if this block changes, each enter call must keep its exit pair.
        AppMethodBeat.i(7060);
        AppMethodBeat.i(652154);
        NO_OP = new FragmentLifecycleCallbacks() {
            // Every override below has an empty body, so passing NO_OP where a callback is
            // required produces no side effect for any event.
            @Override
            public void onFragmentPreAttached2(FragmentManager fragmentManager, Fragment fragment, Context context) {

            }

            @Override
            public void onFragmentAttached2(FragmentManager fragmentManager, Fragment fragment, Context context) {

            }

            @Override
            public void onFragmentCreated2(FragmentManager fragmentManager, Fragment fragment, Bundle savedInstanceState) {

            }

            @Override
            public void onFragmentActivityCreated2(FragmentManager fragmentManager, Fragment fragment, Bundle savedInstanceState) {

            }

            @Override
            public void onFragmentViewCreated2(FragmentManager fragmentManager, Fragment fragment, View view, Bundle savedInstanceState) {

            }

            @Override
            public void onFragmentStarted2(FragmentManager fragmentManager, Fragment fragment) {

            }

            @Override
            public void onFragmentResumed2(FragmentManager fragmentManager, Fragment fragment) {

            }

            @Override
            public void onFragmentPaused2(FragmentManager fragmentManager, Fragment fragment) {

            }

            @Override
            public void onFragmentStopped2(FragmentManager fragmentManager, Fragment fragment) {

            }

            @Override
            public void onFragmentSaveInstanceState2(FragmentManager fragmentManager, Fragment fragment, Bundle outState) {

            }

            @Override
            public void onFragmentViewDestroyed2(FragmentManager fragmentManager, Fragment fragment) {

            }

            @Override
            public void onFragmentDestroyed2(FragmentManager fragmentManager, Fragment fragment) {

            }

            @Override
            public void onFragmentDetached2(FragmentManager fragmentManager, Fragment fragment) {

            }
        };
        AppMethodBeat.o(652154);
        AppMethodBeat.o(7060);
    }
}
