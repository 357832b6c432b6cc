/*
 * Queues pending dialog requests and shows them one at a time. Callers queue tasks with addPending
 * and call show3. show3 does nothing while the current dialog is still showing. Otherwise it takes
 * a task through selectPending (the queue head by default) and passes it through the subclass
 * hooks in order: createDialog, then isReady, then showDialog. The dialog field holds the last
 * dialog created and is shared by isDialogShowing and dismiss2. The extra arguments are handed
 * unchanged to every hook.
 */
package com.solnorix.plugin.loan.view;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.collect.CollectionUtils;

import java.util.ArrayList;

/**
 * 通用Dialog管理
 */
public abstract class DialogControl {

    /**
     * Either a DialogFragment or a Dialog. Any other type is treated as not showing and is not
     * dismissed.
     */
    protected Object dialog;
    protected ArrayList<PendingTask> pendingTasks = new ArrayList<>();

    public DialogControl() {
    }

    /**
     * 新增pending
     */
    public void addPending(PendingTask task) {
        int type = task.type;
        // forceAdd skips the duplicate check. Otherwise, a task whose type is already queued is
        // silently dropped; for example, a second type-3 task is ignored while one is still
        // waiting.
        if (task.forceAdd) {
            LogUtil.logInfo("DialogControl", "添加pending任务成功，类型" + type);
            pendingTasks.add(task);
        } else {
            if (findPending(type) == null) {
                LogUtil.logInfo("DialogControl", "添加pending任务成功，类型" + type);
                pendingTasks.add(task);
            }
        }
    }

    /**
     * 展示队列中尚未弹出的弹框
     */
    public boolean show3(Object... extra) {
        if (isDialogShowing(extra)) {
            LogUtil.logInfo("DialogControl", "有弹窗正在展示");
            return false;
        }
        // Polling happens before createDialog. A removeOnPoll task has therefore already left the
        // queue if creation fails or isReady returns false, so it is not retried.
        PendingTask pending = pollPending(extra);
        LogUtil.logInfo("DialogControl", "pending对列中剩下的pending任务个数：" + pendingTasks.size());
        if (pending == null) {
            LogUtil.logInfo("DialogControl", "pending对列中没有需要弹窗的事件");
            return false;
        }

        // The field is replaced even when the hook returns null, so isDialogShowing reports false
        // afterwards.
        dialog = createDialog(pending, extra);
        if (dialog == null) {
            return false;
        }

        LogUtil.logInfo("DialogControl", "获取到一个弹窗Dialog，准备show()类型" + pending.type);
        // Exceptions from isReady or showDialog are printed and reported as a false return.
        try {
            if (isReady(dialog, pending)) {
                return showDialog(dialog, pending, extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isDialogShowing(Object... extra) {
        if (dialog instanceof DialogFragment) {
            // A DialogFragment counts as showing only while it is resumed.
            return ((DialogFragment)dialog).isResumed();
        } else if (dialog instanceof Dialog) {
            return ((Dialog)dialog).isShowing();
        }
        return false;
    }

    public void dismiss2() {
        try {
            if (dialog instanceof DialogFragment) {
                ((DialogFragment)dialog).dismiss();
            }
            if (dialog instanceof Dialog) {
                ((Dialog)dialog).dismiss();
            }
            // Cleared only when dismiss did not throw; otherwise the old reference stays.
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PendingTask pollPending(Object... extra) {
        PendingTask pending = selectPending(pendingTasks, extra);
        if (pending != null) {
            // With removeOnPoll false the task stays at the head, so the default selectPending
            // returns it again on every show3.
            if (pending.removeOnPoll) {
                pendingTasks.remove(pending);
            }
        }
        return pending;
    }

    /**
     * 默认取队列中的第一个任务
     */
    protected PendingTask selectPending(ArrayList<PendingTask> pendingTasks, Object... extra) {
        if (CollectionUtils.isEmpty(pendingTasks)) return null;
        return pendingTasks.get(0);
    }

    /**
     * Returns the first queued task with this type, or null.
     */
    public PendingTask findPending(int type) {
        for (PendingTask i : pendingTasks) {
            if (i.type == type) return i;
        }
        return null;
    }

    protected abstract Object createDialog(PendingTask pending, Object... extra);

    protected abstract boolean isReady(Object dialog, PendingTask pending);

    protected abstract boolean showDialog(Object dialog, PendingTask pending, Object... extra);

    /**
     * target carries the subclass's payload. type drives the duplicate check in addPending and
     * appears in the log lines.
     */
    public static class PendingTask<T> {

        public PendingTask(T target, int type) {
            this.target = target;
            this.type = type;
        }

        public T target;
        public int type;
        public boolean retainable = true;
        public boolean removeOnPoll = true;//取用后删除
        public boolean forceAdd = false;//添加时不检查重复

    }
}
