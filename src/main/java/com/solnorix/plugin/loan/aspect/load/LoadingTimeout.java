/*
 * Reports loading indicators that stay visible too long. startTimeout posts three delayed reports,
 * at 5, 10 and 15 seconds, on the calling thread's looper and files them under a key in the shared
 * timers map; cancelTimeout removes whichever have not yet fired. For example, a loader shown at 0
 * s and hidden at 7 s sends only the 5-second report. Each report goes to the monitor tracker with
 * the captured stack and is also logged as a JSON line.
 */
package com.solnorix.plugin.loan.aspect.load;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.mb.framework.MBModule;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.MonitorTracker;
import com.lorvonix.lib.tracker.service.tracker.model.LogLevel;
import com.lorvonix.lib.tracker.service.tracker.model.Metric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoadingTimeout {

    /**
     * Holds the runnables of one key, indexed by their second mark, together with the handler they
     * were posted to so they can be removed.
     */
    static class PendingTimeouts {
        public SparseArray<Runnable> tasks;
        public Handler handler;
        public String key;

        public PendingTimeouts(SparseArray<Runnable> t, Handler h, String k) {
            this.tasks = t;
            this.handler = h;
            this.key = k;
        }
    }

    public static Map<String, PendingTimeouts> timers = new HashMap<>();

    public static void startTimeout(final String stacks, String key) {
        // Starting again for a key that is still pending first drops the old runnables, so one key
        // never has two sets running.
        cancelTimeout(key);

        SparseArray<Runnable> tasks = new SparseArray<>();
        // The handler binds to the looper of the thread that calls startTimeout, so the reports
        // run on that thread.
        Handler h = new Handler(Looper.myLooper());
        Runnable run1 = new Runnable() {
            @Override
            public void run() {
                reportTimeout(5, stacks);
            }
        };
        tasks.append(5, run1);
        h.postDelayed(run1, 5000);

        Runnable run2 = new Runnable() {
            @Override
            public void run() {
                reportTimeout(10, stacks);
            }
        };
        tasks.append(10, run2);
        h.postDelayed(run2, 10000);

        Runnable run3 = new Runnable() {
            @Override
            public void run() {
                reportTimeout(15, stacks);
                // The last report also removes the key from the map, since no runnables are left
                // pending.
                cancelTimeout(key);
            }
        };
        tasks.append(15, run3);
        h.postDelayed(run3, 15000);

        PendingTimeouts pts = new PendingTimeouts(tasks, h, stacks);

        timers.put(key, pts);

    }

    public static void cancelTimeout(String key) {
        PendingTimeouts pts = timers.get(key);
        if (pts != null) {
            SparseArray<Runnable> tasks = pts.tasks;
            cancelCallbacks(pts.handler,tasks);
            timers.remove(key);
        }
    }

    private static void cancelCallbacks(Handler handler, SparseArray<Runnable> tasks){
        if (handler == null || tasks == null){
            return;
        }
        try {
            for (int i = 0; i < tasks.size(); i++){
                handler.removeCallbacks(tasks.valueAt(i));
            }
            tasks.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportTimeout(int status, String stacks) {
        try {
            String scenarioId = "loadingTimeout_info";
            MonitorEvent event = MonitorEvent.INFO;
            LogLevel level = LogLevel.WARNING;

            // The status picks the level: 5 gives info at WARNING log level, 10 gives warning, and
            // 15 gives error at ERROR log level; any other value falls back to the 5-second
            // settings.
            if (status == 10) {
                scenarioId = "loadingTimeout_warning";
                event = MonitorEvent.WARNING;
            } else if (status == 15) {
                scenarioId = "loadingTimeout_error";
                event = MonitorEvent.ERROR;
                level = LogLevel.ERROR;
            }

            // hubble
            Metric metric = Metric.create("performance.duration", "Counter", 1.0)
                    .appendTag("scenario_id", scenarioId);
            MonitorTracker tracker = MBModule.of("loan").tracker()
                    .monitor("loan", scenarioId, event)
                    .toHubble(metric);
            tracker.param("stacks", stacks);
            tracker.track();
            logMessage(buildTimeoutJson(scenarioId), level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logMessage(String msg, LogLevel level) {
        MBModule.of("loan")
                .tracker()
                .log(level, msg)
                .track();
    }

    private static String buildTimeoutJson(String scenarioId) {
        // If building the JSON fails, the bare scenario id is logged instead.
        String json = scenarioId;
        try {
            JSONObject obj = new JSONObject();
            obj.put("tag", "loadingTimeout");
            obj.put("value", scenarioId);
            json = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}
