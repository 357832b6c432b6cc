/*
 * Wraps one named SharedPreferences file in typed key handles. A PreferenceUtil holds the file
 * name and mode, and init stores a Context in a static field shared by every instance, so init has
 * to run before open or any handle call. Each value overload returns a SharedPreference subclass
 * that reads through open and writes through an editor that is committed synchronously. Booleans,
 * ints, longs and strings map to native preference types, int arrays are joined into one string,
 * and string sets are spread over indexed keys.
 */
package com.lorvonix.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 封装的SharedPreferences实现的小型本地持久化预置类
 *
 */
public class PreferenceUtil {
    /**
     * Name and mode are passed to getSharedPreferences on every open; no SharedPreferences object
     * is kept here.
     */
    private final String prefsName;
    private final int prefsMode;

    /**
     * Static, so the last Context given to init on any instance is the one every instance uses.
     */
    private static Context appContext;

    public PreferenceUtil(String name, int mode) {
        prefsName = name;
        prefsMode = mode;
    }

    public void init(Context context) {
        appContext = context;
    }

    /**
     * Requires init to have run first, since appContext stays null until then.
     */
    public SharedPreferences open() {
        return appContext.getSharedPreferences(prefsName, prefsMode);
    }

    /**
     * Uses commit rather than apply, so the caller blocks until the write finishes and gets its
     * success flag; the lint suppression silences the warning for that choice.
     */
    @SuppressLint("ApplySharedPref")
    public static boolean commit(SharedPreferences.Editor editor) {
        return editor.commit();
    }

    /**
     * Binds one key and default to an owner, leaving subclasses only the encoding. get, put and
     * remove each open the file afresh, and put and remove commit at once.
     */
    public abstract class SharedPreference<T> {
        final String key;
        final T defaultValue;
        PreferenceUtil owner;

        protected SharedPreference(PreferenceUtil owner, String key, T defaultValue) {
            this.owner = owner;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public final boolean exists() {
            return owner.open().contains(this.key);
        }

        public final T get() {
            SharedPreferences preferences = owner.open();
            return read(preferences);
        }

        public final String getKey() {
            return key;
        }

        /**
         * Each put is its own committed transaction, so writing several keys this way costs one
         * synchronous write per key.
         */
        public final void put(T value) {
            SharedPreferences.Editor editor = owner.open().edit();
            write(editor, value);
            commit(editor);
        }

        public void remove() {
            commit(owner.open().edit().remove(key));
        }

        protected abstract T read(SharedPreferences preferences);

        protected abstract void write(SharedPreferences.Editor editor, T value);
    }

    public SharedPreference<Boolean> value(final String key, final Boolean defaultValue) {
        return new SharedPreference<Boolean>(this, key, defaultValue) {
            @Override
            protected Boolean read(SharedPreferences preferences) {
                return readBoolean(preferences);
            }

            @Override
            protected void write(SharedPreferences.Editor editor, Boolean value) {
                writeBoolean(editor, value);
            }

            protected Boolean readBoolean(SharedPreferences preferences) {

                // contains is checked first so that a stored false and a missing key are told
                // apart; only a missing key yields defaultValue, which may be null.
                if (preferences.contains(key)) {
                    return preferences.getBoolean(key, false);
                } else {
                    return defaultValue;
                }
            }

            protected void writeBoolean(SharedPreferences.Editor editor, Boolean value) {
                // Null is rejected because putBoolean takes a primitive and unboxing null would
                // throw anyway.
                if (value == null) {
                    throw new IllegalArgumentException("null cannot be written for <Boolean>");
                } else {
                    editor.putBoolean(key, value);
                }
            }
        };
    }

    public SharedPreference<int[]> value(final String key, final int[] defaultValue) {
        return new SharedPreference<int[]>(this, key, defaultValue) {
            @Override
            protected int[] read(SharedPreferences preferences) {
                return readIntArray(preferences);
            }

            @Override
            protected void write(SharedPreferences.Editor editor, int[] value) {
                writeIntArray(editor, value);
            }

            protected int[] readIntArray(SharedPreferences preferences) {
                if (preferences.contains(key)) {
                    String tmp = preferences.getString(key, "");
                    // An empty stored string falls through to defaultValue, the same as a missing
                    // key.
                    if (TextUtils.isEmpty(tmp)) {
                    } else {
                        // Example: the stored string "3_-1_42" splits into three parts and parses
                        // to {3, -1, 42}; a non-numeric part makes parseInt throw
                        // NumberFormatException.
                        String[] datas = tmp.split("_");
                        int[] returnValue = new int[datas.length];

                        for (int i = 0; i < datas.length; ++i) {
                            returnValue[i] = Integer.parseInt(datas[i]);
                        }
                        return returnValue;
                    }
                }
                return defaultValue;
            }

            protected void writeIntArray(SharedPreferences.Editor editor, int[] value) {
                if (value == null) {
                    throw new IllegalArgumentException("null cannot be written for <Integer>");
                } else {
                    // Joins with underscores and no trailing separator, e.g. {3, -1, 42} becomes
                    // "3_-1_42"; an empty array becomes the empty string.
                    StringBuilder datas = new StringBuilder();
                    for (int i = 0; i < value.length; ++i) {
                        if (i > 0) {
                            datas.append("_");
                        }
                        datas.append(value[i]);
                    }

                    editor.putString(key, datas.toString());
                }
            }
        };
    }

    public SharedPreference<Integer> value(final String key, final Integer defaultValue) {
        return new SharedPreference<Integer>(this, key, defaultValue) {
            @Override
            protected Integer read(SharedPreferences preferences) {
                return readInteger(preferences);
            }

            @Override
            protected void write(SharedPreferences.Editor editor, Integer value) {
                writeInteger(editor, value);
            }

            protected Integer readInteger(SharedPreferences preferences) {
                // The 0 fallback is not reached here because contains has already confirmed the
                // key; a missing key returns defaultValue instead.
                if (preferences.contains(key)) {
                    return preferences.getInt(key, 0);
                } else {
                    return defaultValue;
                }
            }

            protected void writeInteger(SharedPreferences.Editor editor, Integer value) {
                if (value == null) {
                    throw new IllegalArgumentException("null cannot be written for <Integer>");
                } else {
                    editor.putInt(key, value);
                }
            }
        };
    }

    public SharedPreference<Long> value(final String key, final Long defaultValue) {
        return new SharedPreference<Long>(this, key, defaultValue) {
            @Override
            protected Long read(SharedPreferences preferences) {
                return readLong(preferences);
            }

            @Override
            protected void write(SharedPreferences.Editor editor, Long value) {
                writeLong(editor, value);
            }

            protected Long readLong(SharedPreferences preferences) {
                if (preferences.contains(key)) {
                    return preferences.getLong(key, 0);
                } else {
                    return defaultValue;
                }
            }

            protected void writeLong(SharedPreferences.Editor editor, Long value) {
                if (value == null) {
                    throw new IllegalArgumentException("null cannot be written for <Long>");
                } else {
                    editor.putLong(key, value);
                }
            }
        };
    }

    public SharedPreference<String> value(final String key, final String defaultValue) {
        return new SharedPreference<String>(this, key, defaultValue) {
            @Override
            protected String read(SharedPreferences preferences) {
                return readString(preferences);
            }

            @Override
            protected void write(SharedPreferences.Editor editor, String value) {
                writeString(editor, value);
            }

            protected String readString(SharedPreferences preferences) {
                if (preferences.contains(key)) {
                    return preferences.getString(key, null);
                } else {
                    return defaultValue;
                }
            }

            protected void writeString(SharedPreferences.Editor editor, String value) {
                // Unlike the other handles, null is passed straight to putString here rather than
                // rejected.
                editor.putString(key, value);
            }
        };
    }

    public SharedPreference<Set<String>> value(final String key, final Set<String> defaultValue) {
        // Stores each element under its own indexed key instead of using putStringSet; the bare
        // key holds a marker string whose presence signals that the set exists.
        return new SharedPreference<Set<String>>(this, key, defaultValue) {
            @Override
            protected Set<String> read(SharedPreferences preferences) {
                return readStringSet(preferences);
            }

            @Override
            protected void write(SharedPreferences.Editor editor, Set<String> value) {
                writeStringSet(editor, value);
            }

            protected Set<String> readStringSet(SharedPreferences preferences) {
                // Only the marker is tested, so a set written with zero elements reads back as an
                // empty HashSet rather than defaultValue.
                if (preferences.getString(key, null) == null) {
                    return defaultValue;
                } else {
                    Set<String> set = new HashSet<>();
                    int i = 0;
                    // Reads key_0, key_1, and so on until the first missing index; element order
                    // is not kept because the result is a HashSet.
                    while (true) {
                        String value = preferences.getString(keyForIndex(i), null);
                        if (value == null) {
                            break;
                        } else {
                            set.add(value);
                            ++i;
                        }
                    }
                    return set;
                }
            }

            protected void writeStringSet(SharedPreferences.Editor editor, Set<String> value) {
                // Old indices are found in the committed file, not in the editor, so entries
                // queued earlier in the same editor are not seen by this scan.
                SharedPreferences preferences = owner.open();

                // Stored as a marker pair '<original_key>' = <original_key>
                // plus '<original_key>_0' = 'blah', '<original_key>_1' = 'blah2', etc. for the elements.

                // Remove the old values
                String indexedKey = keyForIndex(0);
                // Example: with key "tags" and three stored elements, the loop removes tags_0,
                // tags_1 and tags_2, then stops when tags_3 is absent.
                int index = 1;
                while (preferences.getString(indexedKey, null) != null) {
                    editor.remove(indexedKey);
                    indexedKey = keyForIndex(index++);
                }

                // Add the new ones
                if (value != null) {
                    // The marker's value is the key itself; a null value skips this block, leaving
                    // only the removals of the old elements.
                    editor.putString(key, key);

                    // Indices start at 0 and follow the set's iteration order, so readStringSet's
                    // scan from 0 finds them contiguous.
                    int sub = 0;
                    for (String v : value) {
                        editor.putString(keyForIndex(sub++), v);
                    }
                }
            }

            @Override
            public void remove() {
                // Clears the indexed elements through writeStringSet with null, then drops the
                // marker, all in one commit.
                SharedPreferences.Editor editor = owner.open().edit();
                writeStringSet(editor, null);
                editor.remove(key);
                commit(editor);
            }

            private String keyForIndex(int index) {
                return key + "_" + index;
            }
        };
    }
}
