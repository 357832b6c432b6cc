/*
 * Wraps a single sensor reading in an RxJava Observable that emits at most one DeviceInfo and then
 * completes. getAccList and getGyroList first use hasSensor to check that the sensor type exists;
 * if it does not, they emit an unknown entry at once. On subscribe, each clears the emitted flag,
 * starts a timer through scheduleTimeout and then registers a listener. The first sensor event and
 * the timer then race under the instance lock, and only the one that finds emitted false produces
 * the result. The listener, timer handle and flag are single fields per instance, shared by both
 * observables.
 */
package com.solnorix.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.plugin.loan.test.TimeoutConfig;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects a single linear-acceleration or gyroscope reading, or a timeout marker if none arrives
 * within the sensor timeout (1500 ms unless the test tools set another).
 */
public class SensorCollector {

    private final SensorManager sensorManager;
    /**
     * Holds the listener currently registered, if any. The start methods replace it, and
     * stopListening unregisters it and resets it to null.
     */
    private SensorEventListener sensorListener;
    /**
     * Holds the handle of the pending timeout timer. The timer observer's onSubscribe stores it,
     * and it is disposed when either the data path or the timeout wins.
     */
    private Disposable timeoutSubscription;
    // Set once a result (data or timeout) has been emitted
    private boolean emitted = false;

    public SensorCollector() {
        this.sensorManager = (SensorManager) AppContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Scans the full TYPE_ALL list for a matching type. Any exception, such as one from a null
     * SensorManager, is printed and reported as false.
     */
    public static boolean hasSensor(Context context, int sensorType) {
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : sensors) {
                if (sensor.getType() == sensorType) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Observable<DeviceInfo> getAccList(final String source) {
        // Without a linear-acceleration sensor, the result is a single immediate unknown accList
        // entry, and no timer or listener is created.
        if (!hasSensor(AppContextHolder.getContext(), Sensor.TYPE_LINEAR_ACCELERATION)) {
            return Observable.just(DeviceInfo.unknown("accList").register(source));
        }

        return Observable.create(new ObservableOnSubscribe<DeviceInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<DeviceInfo> emitter) throws Exception {
                LogUtil.logInfo("FK_Sensor==>", "get accList start!");
                // The flag is cleared before the timer and listener start, so a flag left true by
                // an earlier subscription cannot suppress this subscription's result.
                synchronized (SensorCollector.this) {
                    emitted = false;
                }
                // The timer is scheduled before the listener is registered, so a sensor that never
                // delivers an event still ends the stream after TimeoutConfig.getSensorTimeout
                // milliseconds.
                scheduleTimeout(new TimeoutTask() {
                    @Override
                    public void run() {
                        onAccTimeout(source, emitter);
                    }
                }, TimeoutConfig.getSensorTimeout());
                startAccelerometer(new DataCallback<DeviceInfo>() {
                    @Override
                    public void onData(DeviceInfo data) {
                        // Uses the same monitor as the synchronized timeout methods, so the
                        // check-and-set of emitted cannot interleave with onAccTimeout; whichever
                        // path arrives second finds emitted true and emits nothing.
                        synchronized (SensorCollector.this) {
                            stopListening();
                            dispose(timeoutSubscription);
                            if (!emitted) {
                                emitted = true;
                                data.register(source);
                                // If the emitter is already disposed, emitted is still set, so a
                                // later timeout cannot emit either.
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(data);
                                    emitter.onComplete();
                                }
                            }
                        }
                    }
                });
                // Disposing the subscription unregisters the sensor listener.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        stopListening();
                    }
                });
            }
        });
    }

    public Observable<DeviceInfo> getGyroList(final String source) {
        // Mirrors getAccList, using the gyroscope type, the gyroList key and onGyroTimeout.
        if (!hasSensor(AppContextHolder.getContext(), Sensor.TYPE_GYROSCOPE)) {
            return Observable.just(DeviceInfo.unknown("gyroList").register(source));
        }

        return Observable.create(new ObservableOnSubscribe<DeviceInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<DeviceInfo> emitter) throws Exception {
                synchronized (SensorCollector.this) {
                    emitted = false;
                }
                scheduleTimeout(new TimeoutTask() {
                    @Override
                    public void run() {
                        onGyroTimeout(source, emitter);
                    }
                }, TimeoutConfig.getSensorTimeout());
                startGyroscope(new DataCallback<DeviceInfo>() {
                    @Override
                    public void onData(DeviceInfo data) {
                        synchronized (SensorCollector.this) {
                            stopListening();
                            dispose(timeoutSubscription);
                            if (!emitted) {
                                emitted = true;
                                data.register(source);
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(data);
                                    emitter.onComplete();
                                }
                            }
                        }
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        stopListening();
                    }
                });
            }
        });
    }

    private void startGyroscope(final DataCallback<DeviceInfo> callback) {
        // Unregisters any earlier listener first, because sensorListener holds only one and would
        // otherwise be overwritten while that listener is still registered.
        stopListening();
        try {
            sensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // 获得陀螺仪信息
                    JSONArray gyro = new JSONArray();

                    try {
                        JSONObject obj = new JSONObject();
                        // values 0 to 2 are the rotation rates about the x, y and z axes.
                        // JSONObject.put throws for NaN or infinite values, which leaves the array
                        // empty, so the entry then holds "[]".
                        obj.put("x", event.values[0]);
                        obj.put("y", event.values[1]);
                        obj.put("z", event.values[2]);

                        gyro.put(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every event calls back, but only the first one emits, because onData sets
                    // emitted and unregisters this listener.
                    DeviceInfo entry = DeviceInfo.of("gyroList", gyro.toString());
                    callback.onData(entry);
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {

                }
            };
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            // A failure to register is reported through the same callback as an unknown gyroList
            // entry, and that callback also disposes the pending timeout.
            callback.onData(DeviceInfo.unknown("gyroList"));
        }

    }

    /**
     * The flag is cleared when an observable is subscribed, so each subscription emits at most
     * one result.
     */
    private synchronized void onAccTimeout(String source, ObservableEmitter<DeviceInfo> emitter) {
        // Runs on the timer's thread. It unregisters the listener so no further events arrive,
        // then emits accTimeOut set to 1 as the single result.
        stopListening();
        dispose(timeoutSubscription);
        if (!emitted) {
            emitted = true;
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onNext(DeviceInfo.ofLong("accTimeOut", 1L).register(source));
                emitter.onComplete();
            }
        }
    }

    /**
     * Works like onAccTimeout but emits gyroTimeOut.
     */
    private synchronized void onGyroTimeout(String source, ObservableEmitter<DeviceInfo> emitter) {
        stopListening();
        dispose(timeoutSubscription);
        if (!emitted) {
            emitted = true;
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onNext(DeviceInfo.ofLong("gyroTimeOut", 1L).register(source));
                emitter.onComplete();
            }
        }
    }

    private void startAccelerometer(final DataCallback<DeviceInfo> callback) {
        stopListening();
        try {
            sensorListener = new SensorEventListener() {
                // The counter belongs to each listener instance, so it restarts at 0 on every
                // startAccelerometer call.
                private int eventCount = 0;

                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Skip all-zero readings among the first events
                    eventCount++;
                    // For example, the first two events reading 0, 0, 0 are dropped, but a third
                    // 0, 0, 0 event has eventCount 3 and is passed on; a nonzero first event is
                    // passed on at once.
                    if (eventCount < 3 && event.values[0] == 0
                            && event.values[1] == 0
                            && event.values[2] == 0) {
                        return;
                    }
                    // 获得线性加速信息
                    JSONArray acc = new JSONArray();
                    DeviceInfo entry;
                    if (null == event) {
                        entry = DeviceInfo.unknown("accList");
                    } else {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("x", event.values[0]);
                            obj.put("y", event.values[1]);
                            obj.put("z", event.values[2]);
                            acc.put(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Produces a one-element JSON array holding an object with x, y and z. If
                        // put throws, the array stays empty.
                        entry = DeviceInfo.of("accList", acc.toString());
                    }
                    callback.onData(entry);
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {

                }
            };

            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            // Reports a registration failure as an unknown accList entry, which ends the stream
            // and disposes the timer.
            callback.onData(DeviceInfo.unknown("accList"));
        }

    }

    /**
     * The action scheduleTimeout runs when the timer fires.
     */
    public interface TimeoutTask {
        void run();
    }

    /**
     * Receives one collected entry from a start method; the subscribers emit it under the instance
     * lock.
     */
    public interface DataCallback<T> {
        void onData(T data);
    }

    private void scheduleTimeout(final TimeoutTask task, final long delayMs) {
        // Observable.timer emits a single 0L after delayMs, on RxJava's computation scheduler by
        // default, and then completes.
        Observable.timer(delayMs, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored before the timer can fire, so the data path can cancel it through
                // dispose.
                timeoutSubscription = d;
            }

            // Not an Observer method; onNext forwards here. The task already disposes the timer,
            // so the second dispose does nothing.
            public void onTimer(Long aLong) {
                if (task != null) {
                    task.run();
                }
                dispose(timeoutSubscription);
            }

            @Override
            public void onNext(Long aLong) {
                onTimer(aLong);
            }

            @Override
            public void onError(Throwable e) {
                dispose(timeoutSubscription);
            }

            @Override
            public void onComplete() {
                dispose(timeoutSubscription);
            }
        });
    }

    /**
     * Null-checks the handle and skips it if already disposed, so repeated calls on the same
     * handle have no further effect.
     */
    public static void dispose(Disposable subscription) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * A second call finds sensorListener null and does nothing. An exception from
     * unregisterListener is printed, and the field is still cleared in finally.
     */
    private void stopListening() {
        try {
            if (sensorManager != null && sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            sensorListener = null;
        }

    }

}
