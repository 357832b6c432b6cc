/*
 * Reads the battery level once per subscription and emits it as a single-entry list, or emits a
 * timeout entry instead. On subscribe, a 2500 ms timer is started and a broadcast receiver is
 * registered for battery change, low and okay actions. Each path ends in an emit method that takes
 * the instance lock, unregisters the receiver and disposes the timer. The first path to get the
 * lock sets reported, calls AppEntry.report and emits then completes; a later path only cleans up.
 * Disposing the subscriber unregisters the receiver through the emitter's Cancellable.
 */
package com.solnorix.deviceinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.solnorix.fingerprint.AppEntry;
import com.solnorix.utils.AppContextHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BatteryInfoProvider {
    public interface TimeoutCallback {
        void onTimeout();
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /**
     * Application context from AppContextHolder, fixed at construction and used for every register
     * and unregister call.
     */
    private final Context context;
    /**
     * Handle to the pending timer, captured in onSubscribe; both emit paths dispose it, so a
     * receiver result stops the timeout from firing.
     */
    private Disposable timeoutDisposable;
    /**
     * Set by whichever emit path gets the lock first; any later emit call on this instance returns
     * early without reporting.
     */
    private boolean reported = false;
    /**
     * The currently registered receiver, or null; unregisterReceiver clears it in its finally
     * block even when unregistering throws.
     */
    private BroadcastReceiver receiver;

    public BatteryInfoProvider() {
        this.context = AppContextHolder.getContext();
    }

    /**
     * Nothing runs until subscription; each subscribe starts its own timer and receiver, and
     * source is passed to AppEntry.report with whichever list is emitted.
     */
    public Observable<List<AppEntry>> observe(final String source) {
        return Observable.create(new ObservableOnSubscribe<List<AppEntry>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<AppEntry>> emitter) {
                // The timer is scheduled first because timer subscription sets timeoutDisposable
                // at once, so a failed registration that reports an empty list straight away can
                // still dispose it.
                scheduleTimeout(
                        new TimeoutCallback() {
                            @Override
                            public void onTimeout() {
                                emitTimeoutResult(source, emitter);
                            }
                        });

                registerReceiver(new ResultCallback<List<AppEntry>>() {
                    @Override
                    public void onResult(List<AppEntry> entries) {
                        emitResult(source, entries, emitter);
                    }
                });

                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        unregisterReceiver();
                    }
                });
            }
        });

    }

    /**
     * The timer emits one value after 2500 ms; onNext runs the callback and then disposes its own
     * handle.
     */
    private void scheduleTimeout(final TimeoutCallback callback) {
        Observable.timer(2500, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (callback != null) {
                            callback.onTimeout();
                        }
                        dispose(timeoutDisposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose(timeoutDisposable);
                    }

                    @Override
                    public void onComplete() {
                        dispose(timeoutDisposable);
                    }
                });
    }

    /**
     * Null-safe dispose that skips handles already disposed, so both emit paths and the timer
     * observer can call it on the same handle.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void emitTimeoutResult(String source, ObservableEmitter<List<AppEntry>> emitter) {
        synchronized (BatteryInfoProvider.this) {
            unregisterReceiver();
            dispose(timeoutDisposable);
            // Example: a broadcast at 800 ms sets reported and disposes the timer; if the timer
            // fires anyway, this path still unregisters and returns here.
            if (reported) {
                return;
            }
            reported = true;

            List<AppEntry> entries = new ArrayList<AppEntry>();
            entries.add(AppEntry.of("batteryTimeOut", 1L));
            AppEntry.report(source, entries);
            // The report above happens even when downstream is already disposed; only onNext and
            // onComplete are skipped.
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onNext(entries);
                emitter.onComplete();
            }
        }
    }

    private void emitResult(String source, List<AppEntry> entries, ObservableEmitter<List<AppEntry>> emitter) {
        synchronized (BatteryInfoProvider.this) {
            unregisterReceiver();
            dispose(timeoutDisposable);
            if (reported) {
                return;
            }
            reported = true;
            // The list may be empty here when receiver registration threw.
            AppEntry.report(source, entries);
            if (!emitter.isDisposed()) {
                emitter.onNext(entries);
                emitter.onComplete();
            }
        }
    }

    private void registerReceiver(final ResultCallback<List<AppEntry>> callback) {
        // Clears any earlier receiver first, so at most one receiver per instance stays
        // registered.
        unregisterReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);

        try {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only the level is read, even for low and okay intents; those usually lack
                    // EXTRA_LEVEL, so the entry becomes "_unknown".
                    List<AppEntry> infoList = new ArrayList<AppEntry>();

                    AppEntry level = parseBatteryLevel(intent);
                    infoList.add(level);

                    // Call the result callback with the collected information.
                    callback.onResult(infoList);
                    // Unregistering after the first broadcast stops later battery changes from
                    // calling the callback again.
                    unregisterReceiver();
                }
            };

            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
            // A registration failure is turned into an immediate empty result, which wins the race
            // against the timeout.
            if (callback != null) {
                callback.onResult(new ArrayList<AppEntry>());
            }
            unregisterReceiver();
        }
    }

    private AppEntry parseBatteryLevel(Intent batteryIntent) {
        // A missing extra defaults to -1, which maps to "_unknown"; a level of 57 becomes the
        // string "57".
        int batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1); // Current battery level
        return AppEntry.of("batteryLevel", (batteryLevel == -1) ? "_unknown" : String.valueOf(batteryLevel));
    }

    /**
     * Safe to call repeatedly: once receiver is null the check skips the call, and any unregister
     * exception is only printed.
     */
    private void unregisterReceiver() {
        try {
            if (receiver != null && context != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            receiver = null;
        }
    }
}
