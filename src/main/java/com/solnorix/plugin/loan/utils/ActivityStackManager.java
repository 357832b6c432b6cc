/*
 * Keeps one process-wide, synchronized list of activities so that callers can close them all at
 * once. Activities join through addActivity and leave through removeActivity. finishAll finishes
 * every listed activity and empties the list. finishAllExceptHome finishes and removes everything
 * except LoanHomeActivity instances, which stay listed. Both loop over a copy of the list, so
 * changes to the live list during the loop do not break it.
 */
package com.solnorix.plugin.loan.utils;

import android.app.Activity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.home.LoanHomeActivity;
import com.solnorix.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ActivityStackManager {
    private final List<Activity> activities;
    private static final ActivityStackManager instance;

    public static ActivityStackManager getInstance() {
        return instance;
    }

    static {
        AppMethodBeat.i(3659);
        AppMethodBeat.i(670040);
        instance = new ActivityStackManager();
        AppMethodBeat.o(670040);
        AppMethodBeat.o(3659);
    }

    private ActivityStackManager() {
        AppMethodBeat.i(3654);
        AppMethodBeat.i(670034);
        // Each single add, remove, size or clear call is synchronized on the list.
        activities = Collections.synchronizedList(new LinkedList<>());
        AppMethodBeat.o(670034);
        AppMethodBeat.o(3654);
    }

    public void finishAll() {
        AppMethodBeat.i(3655);
        AppMethodBeat.i(670035);
        LogUtil.logVerbose("ActivityManager", "exitsApp: " + activities.size());
        // The copy lets the list be cleared or changed without affecting the loop.
        List<Activity> activities = new ArrayList<>(this.activities);
        for (Activity activity : activities) {
            activity.finish();
        }

        // Clearing after the loop empties the list at once, rather than waiting for each activity
        // to close.
        this.activities.clear();
        AppMethodBeat.o(670035);
        AppMethodBeat.o(3655);
    }

    public void finishAllExceptHome() {
        AppMethodBeat.i(3656);
        AppMethodBeat.i(670036);
        LogUtil.logVerbose("ActivityManager", "exitsApp: " + activities.size());
        List<Activity> activities = new ArrayList<>(this.activities);
        for (Activity activity : activities) {
            if (activity instanceof LoanHomeActivity) {
                continue;
            }
            // The activity is removed from the list before it is finished.
            removeActivity(activity);
            activity.finish();
        }
        AppMethodBeat.o(670036);
        AppMethodBeat.o(3656);
    }

    public void addActivity(Activity activity) {
        AppMethodBeat.i(3657);
        AppMethodBeat.i(670038);
        // Adding the same activity twice lists it twice, and one removeActivity call removes only
        // one entry.
        activities.add(activity);
        LogUtil.logVerbose("ActivityManager", "addActivity: " + activities.size());
        AppMethodBeat.o(670038);
        AppMethodBeat.o(3657);
    }

    public void removeActivity(Activity activity) {
        AppMethodBeat.i(3658);
        AppMethodBeat.i(670039);
        activities.remove(activity);
        LogUtil.logVerbose("ActivityManager", "removeActivity: " + activities.size());
        AppMethodBeat.o(670039);
        AppMethodBeat.o(3658);
    }
}
