package com.lorvonix.lib.lifecycle.fragment;

public interface FragmentMatcher<T> {
    /**
     * Matches no Fragment
     */
    FragmentMatcher<Object> NEVER = new FragmentMatcher<Object>() {
        @Override
        public boolean matchesEvent(Object fragment) {
            // Ignores every event, so a callback registered with this matcher is never invoked.
            return false;
        }

        @Override
        public boolean matchesRetained(Object fragment) {
            return false;
        }
    };

    /**
     * Matches any Fragment
     */
    FragmentMatcher<Object> ALWAYS = new FragmentMatcher<Object>() {
        @Override
        public boolean matchesEvent(Object fragment) {
            return true;
        }

        @Override
        public boolean matchesRetained(Object fragment) {
            // Receives every event but is never unregistered on detach, so a callback registered
            // with it stays until it is removed explicitly.
            return false;
        }
    };


    /**
     * Whether to consume Fragment event, such as onFragmentCreated()
     *
     * @return True or False
     */
    boolean matchesEvent(T fragment);

    /**
     * Whether the callback is unregistered once the destroyed fragment is detached
     *
     * @return True or False
     */
    boolean matchesRetained(T fragment);
}
