/*
 * Queues advertisements as pending dialog tasks and shows each one as either a web-page dialog or
 * an image dialog through the DialogControl base class. enqueueAd turns each activation rule of an
 * ad into a PendingAd, and the entry's type decides when the ad appears; type 3 entries also arm a
 * main-thread timer. When the timer message arrives, the handler asks the base class to show with
 * argument 1, which selectPending maps to type 3 tasks. Closing a dialog clears the shared dialog
 * field, then either finishes the host activity for type 2 or re-arms the timer. isReady stops
 * dialogs from being shown on a destroyed fragment view or a finishing activity.
 */
package com.solnorix.plugin.loan.view.ad;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.base.BaseFragment;
import com.solnorix.plugin.loan.base.inter.ActivityHost;
import com.solnorix.plugin.loan.home.driver.AdDialog;
import com.solnorix.plugin.loan.view.DialogControl;
import com.solnorix.plugin.loan.view.ad.banner.H5Dialog;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collect.CollectionUtils;
import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.data.activate.ActivateRule;
import com.lorvonix.lib.advert.data.log.DefaultAdvertHandler;

import java.util.ArrayList;

public class AdDialogControl extends DialogControl {

    /**
     * Supplies the activity used to build and show dialogs and to finish on close; its concrete
     * class also decides what isReady returns.
     */
    protected ActivityHost host;

    /**
     * Bound to the main looper, so the delayed show runs on the UI thread; message code 17 is the
     * one scheduled in startDelay and removed in cancelDelay.
     */
    private Handler delayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 17) {
                LogUtil.logInfo("DialogControl", "延时时间到达，准备展示延时弹窗");
                // Argument 1 makes selectPending pick a pending task of type 3.
                show3(1);
            }
        }
    };

    public AdDialogControl(ActivityHost host) {
        this.host = host;
    }

    /**
     * Cancels first, so at most one code 17 message is queued at a time; if no type 3 task is
     * pending, nothing is scheduled.
     */
    public void startDelay() {
        // 开启延时推送消息
        cancelDelay();
        PendingTask pendingTask = findPending(3);
        if (pendingTask != null) {
            int delay = ((PendingAd) pendingTask).getDelay();
            // getDelay is in seconds, so a delay of 60 becomes 60000 ms here.
            delayHandler.sendEmptyMessageDelayed(17, delay * 1000);
            LogUtil.logInfo("DialogControl", "添加" + delay + "s延时任务");
        }
    }

    public void cancelDelay() {
        try {
            LogUtil.logInfo("DialogControl", "从消息队列中移除延时任务");
            delayHandler.removeMessages(17);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An ad without activation rules is queued once as type 1; otherwise it is queued once per
     * rule, so an ad with a type 2 and a type 3 rule yields two pending entries.
     */
    public void enqueueAd(Advertisement ad) {
        if (CollectionUtils.isEmpty(ad.getAdvertActivateRules())) {
            addPending(new PendingAd(ad, 1));
            return;
        }
        for (ActivateRule rule : ad.getAdvertActivateRules()) {
            int type = rule.getActivateType();
            LogUtil.logInfo("DialogControl", "尝试添加广告pending对列中，类型是：" + type);
            addPending(new PendingAd(ad, type));
            // Each type 3 rule re-arms the timer right after its entry is added, replacing any
            // earlier timer message.
            if (type == 3) {
                startDelay();
            }
        }
    }


    @Override
    protected boolean showDialog(Object dialog, PendingTask task, Object... data) {
        if (dialog instanceof H5Dialog) {
            FragmentActivity activity = (FragmentActivity) host.getSelfActivity();
            ((H5Dialog) dialog).show(activity.getSupportFragmentManager());
            LogUtil.logInfo("DialogControl", "展示h5广告弹窗");
            return true;
        } else if (dialog instanceof Dialog) {
            LogUtil.logInfo("DialogControl", "展示普通弹窗");
            host.showDialogSafely((Dialog) dialog);
            return true;
        }
        return false;
    }

    @Override
    protected Object createDialog(PendingTask task, Object... data) {
        if (!(task instanceof PendingAd)) {
            return null;
        }
        PendingAd pending = (PendingAd) task;
        if (pending.isH5()) {
            return createH5Dialog(pending);
        } else {
            return createAdDialog(pending);
        }
    }

    @Override
    protected PendingTask selectPending(ArrayList<PendingTask> list, Object... data) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        int type = -1;
        if (data.length == 1 && data[0] instanceof Integer) {
            type = (int) data[0];
        }
        if (type == 1) {
            return findPending(3);
        }
        if (type == 2) {
            return findPending(2);
        }
        return findPending(1);
    }

    @Override
    protected boolean isReady(Object dialog, PendingTask task) {
        if (host instanceof BaseFragment) {
            return !((BaseFragment) host).isDestroyView();
        } else if (host instanceof BaseActivity) {
            return !((BaseActivity) host).isFinishing();
        }
        return true;
    }

    /**
     * Returns null when the ad or its URL is missing. On dismiss the base-class dialog reference
     * is cleared first; a delay-type entry then re-arms the timer and returns early, and a
     * close-type entry finishes the host activity.
     */
    public H5Dialog createH5Dialog(PendingAd pending) {
        H5Dialog dialog = null;
        Advertisement ad = pending.target;
        if (ad != null && !StringUtil.isEmpty(ad.getUrl())) {
            dialog = new H5Dialog().setData(ad);
            dialog.setOnDismissListener(new H5Dialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AdDialogControl.this.dialog = null;
                    LogUtil.logInfo("DialogControl", "关闭H5弹窗广告");
                    if (pending.isDelayType()) {
                        LogUtil.logInfo("DialogControl", "关闭延时广告弹窗，推送延时消息");
                        // 开始延时推送
                        startDelay();
                        return;
                    }
                    if (pending.isCloseType()) {
                        host.getSelfActivity().finish();
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * Needs a picture URL, else returns null. Close, click and show events are reported for the
     * ad. On dismiss the activity finishes for close type; every other type re-arms the timer,
     * which only schedules if a type 3 entry is still pending.
     */
    public Dialog createAdDialog(PendingAd pending) {
        Dialog dialog = null;
        Advertisement ad = pending.target;
        if (ad != null && !StringUtil.isEmpty(ad.getPictureUrl())) {
            dialog = new AdDialog(host.getSelfActivity(), ad) {
                @Override
                public void clickClose() {
                    DefaultAdvertHandler.INSTANCE.reportClose(ad);
                }

                @Override
                public void clickAd() {
                    DefaultAdvertHandler.INSTANCE.reportClick(ad);
                }

                @Override
                public void onShow() {
                    DefaultAdvertHandler.INSTANCE.reportView(ad);
                }

                @Override
                public void dismiss() {
                    super.dismiss();
                    AdDialogControl.this.dialog = null;
                    if (pending.isCloseType()) {
                        LogUtil.logInfo("DialogControl", "关闭普通弹窗退出广告");
                        AdDialogControl.this.host.getSelfActivity().finish();
                    } else {
                        LogUtil.logInfo("DialogControl", "关闭普延时通弹窗广告");
                        AdDialogControl.this.startDelay();
                    }
                }
            };
        }
        return dialog;
    }

    public static class PendingAd extends PendingTask<Advertisement> {

        public PendingAd(Advertisement ad, int type) {
            super(ad, type);
            removeOnPoll = true;
            retainable = false;
        }

        /**
         * 获取延时弹窗的秒数
         * 如果TYPE=3，但是ActivateValue不存在，默认为60秒
         */
        public int getDelay() {
            if (CollectionUtils.isEmpty(target.getAdvertActivateRules())) {
                return 60;
            }
            // Only the first type 3 rule counts; a value of 15 yields 15 seconds, while 0 falls
            // back to 60, the same as having no rules.
            for (ActivateRule r : target.getAdvertActivateRules()) {
                if (r.getActivateType() == 3) {
                    return r.getActivateValue() == 0 ? 60 : r.getActivateValue();
                }
            }
            return 60;
        }

        public boolean isDelayType() {
            return this.type == 3;
        }

        public boolean isCloseType() {
            return this.type == 2;
        }

        public boolean isH5() {
            return target.getAdvertElementType() == 4;
        }

    }


}
