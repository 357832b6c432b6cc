/*
 * Turns battery broadcasts into a single-emission Observable, racing a 2.5-second timer against
 * the first broadcast received. The synchronized emitted flag decides the winner. Both paths
 * unregister the receiver, dispose the timer, register their list under the action and complete.
 * Receiver, flag and timer are per-instance state that is never reset, so a second observe
 * subscription on the same instance never emits.
 */
package com.solnorix.deviceinfo.probe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.solnorix.deviceinfo.DeviceInfo;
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

public final class BatteryObserver {
    /**
     * Captured at construction; unregisterReceiver does nothing when this is null.
     */
    private final Context context = AppContextHolder.getContext();
    private BroadcastReceiver receiver;
    /**
     * Set by whichever of emitTimeout and emitResult runs first; the other path then returns
     * early.
     */
    private boolean emitted = false;
    private Disposable timeoutDisposable;


    public Observable<List<DeviceInfo>> observe(final String action) {
        return Observable.create(new ObservableOnSubscribe<List<DeviceInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<DeviceInfo>> emitter) {
                // The timer starts before the receiver is registered, so the timeout covers both
                // registration and delivery.
                scheduleTimeout(new OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        emitTimeout(action, emitter);
                    }
                });

                registerBatteryReceiver(new OnResultListener<List<DeviceInfo>>(){

                    @Override
                    public void onResult(List<DeviceInfo> result) {
                        emitResult(action, result, emitter);
                    }
                });

                // Disposing the subscriber unregisters the receiver but leaves the timer running.
                // emitTimeout therefore checks whether the emitter is disposed before emitting.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        unregisterReceiver();
                    }
                });
            }
        });
    }

    private void scheduleTimeout(final OnTimeoutListener listener) {
        // Observable.timer fires on RxJava's computation scheduler, so the timeout can run at the
        // same moment as a main-thread broadcast. That is why both emit paths synchronize on this.
        Observable.timer(2500, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that either emit path can cancel the pending timeout.
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (listener != null) {
                            listener.onTimeout();
                        }
                        disposeQuietly(timeoutDisposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeQuietly(timeoutDisposable);
                    }

                    @Override
                    public void onComplete() {
                        disposeQuietly(timeoutDisposable);
                    }
                });
    }

    public interface OnTimeoutListener {
        void onTimeout();
    }

    public static void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void emitTimeout(final String action, ObservableEmitter<List<DeviceInfo>> emitter){
        synchronized (this) {
            unregisterReceiver();
            disposeQuietly(timeoutDisposable);
            if (emitted) {
                return;
            }
            emitted = true;
            List<DeviceInfo> list = new ArrayList<>();
            // The timeout result is one batteryTimeOut item; ofLong with 1 gives the value "1".
            list.add(DeviceInfo.ofLong("batteryTimeOut",1L));

            DeviceInfo.registerAll(action, list);

            if(emitter!=null&&!emitter.isDisposed()){
                emitter.onNext(list);
                emitter.onComplete();
            }
        }
    }

    /**
     * Handles both a real reading and the empty list sent when registration fails.
     */
    private void emitResult(String action, List<DeviceInfo> result, ObservableEmitter<List<DeviceInfo>> emitter) {
        synchronized (this) {
            unregisterReceiver();
            disposeQuietly(timeoutDisposable);
            if (emitted) {
                return;
            }
            emitted = true;

            DeviceInfo.registerAll(action, result);

            if(!emitter.isDisposed()){
                emitter.onNext(result);
                emitter.onComplete();
            }
        }
    }

    private void registerBatteryReceiver(final OnResultListener<List<DeviceInfo>> listener) {
        // Clears any earlier receiver so this instance never holds two registrations.
        unregisterReceiver();
        IntentFilter filter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering usually delivers the latest
        // battery state straight away, well before the timeout.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        try {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    List<DeviceInfo> list = new ArrayList<>();
                    list.add(batteryLevelInfo(intent));
                    listener.onResult(list);
                    // Receives only the first broadcast; emitResult has already unregistered, so
                    // this second call finds receiver null and does nothing.
                    unregisterReceiver();
                }
            };

            context.registerReceiver(receiver, filter);

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // Reports an empty list at once, so the subscriber completes without waiting 2.5
                // seconds for the timeout.
                listener.onResult(new ArrayList<DeviceInfo>());
            }
            unregisterReceiver();
        }
    }

    private DeviceInfo batteryLevelInfo(Intent intent) {
        // An intent without EXTRA_LEVEL yields -1, which becomes "_unknown"; a level of 57 becomes
        // "57".
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        return DeviceInfo.of("batteryLevel", level == -1 ? "_unknown" : String.valueOf(level));
    }

    private void unregisterReceiver() {
        try {
            if (receiver != null && context != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // receiver is nulled even if unregistering throws, so repeated calls are harmless
            // no-ops.
            receiver = null;
        }
    }

    public interface OnResultListener<T> {
        void onResult(T result);
    }

}
