/*
 * Shows a non-cancelable loading dialog with an optional message and reports its lifecycle to
 * LoadingListenerAspect. The static block builds one join point descriptor per lifecycle method
 * when the class loads. show, dismiss and cancel each wrap the current instance in a join point,
 * pass it to the aspect, and then call the base dialog. The message is kept in a field so
 * setMessage can be called before the layout is bound, and initUi then pushes the stored value
 * into the view.
 */
package com.solnorix.plugin.loan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.aspect.load.LoadingListenerAspect;
import com.solnorix.plugin.loan.base.BaseDialog;
import com.solnorix.utils.base.StringUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ProgressDialog extends BaseDialog {
    // Join point descriptors handed to the loading aspect on show, dismiss and cancel.
    private static JoinPoint.StaticPart showStaticPart = null;
    private static JoinPoint.StaticPart dismissStaticPart = null;
    private static JoinPoint.StaticPart cancelStaticPart = null;

    /**
     * Filled by the view binding and null until then, which is why updateMessage checks it before
     * use.
     */
    @BindView(com.solnorix.phantom.plugin.loan.R.id.tv_message)
    TextView mTvMessage;

    /**
     * Last requested message, held until the view exists so initUi can apply it.
     */
    private String mMessage;

    static {
        AppMethodBeat.i(1593);
        AppMethodBeat.i(665126);
        initStaticParts();
        AppMethodBeat.o(665126);
        AppMethodBeat.o(1593);
    }

    /**
     * Runs once from the static block, so all three descriptors exist before any instance can call
     * show, dismiss or cancel. Each descriptor names a public ("1") void method of this class with
     * no parameters.
     */
    private static void initStaticParts() {
        AppMethodBeat.i(1594);
        AppMethodBeat.i(665127);
        Factory factory = new Factory("ProgressDialog.java", ProgressDialog.class);
        showStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "show", "com.solnorix.plugin.loan.dialog.ProgressDialog", "", "", "", "void"), 63);
        dismissStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "dismiss", "com.solnorix.plugin.loan.dialog.ProgressDialog", "", "", "", "void"), 69);
        cancelStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "cancel", "com.solnorix.plugin.loan.dialog.ProgressDialog", "", "", "", "void"), 75);
        AppMethodBeat.o(665127);
        AppMethodBeat.o(1594);
    }

    /**
     * Back presses and outside touches both leave the dialog open, so it stays up until code
     * dismisses or cancels it.
     */
    public ProgressDialog(Context context) {
        super(context, R.style.Dialog_Theme_Progress);
        AppMethodBeat.i(1585);
        AppMethodBeat.i(665111);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        AppMethodBeat.o(665111);
        AppMethodBeat.o(1585);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_progress;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        AppMethodBeat.i(1586);
        AppMethodBeat.i(665113);
        updateMessage();
        AppMethodBeat.o(665113);
        AppMethodBeat.o(1586);
    }

    /**
     * Hides the text view when the message is blank rather than showing an empty line. For
     * example, a non-blank setMessage makes the view visible with that text, and a later blank one
     * collapses it again. Before binding, only the field changes.
     */
    private void updateMessage() {
        AppMethodBeat.i(1587);
        AppMethodBeat.i(665115);
        if (mTvMessage != null) {
            if (StringUtil.isBlank(mMessage)) {
                mTvMessage.setVisibility(View.GONE);
            } else {
                mTvMessage.setVisibility(View.VISIBLE);
                mTvMessage.setText(mMessage);
            }
        }
        AppMethodBeat.o(665115);
        AppMethodBeat.o(1587);
    }

    @Override
    public void show() {
        AppMethodBeat.i(1588);
        AppMethodBeat.i(665117);
        // The dialog is passed as both this and target, and the start hook fires before the window
        // appears.
        JoinPoint joinPoint = Factory.makeJP(showStaticPart, this, this);
        LoadingListenerAspect.getInstance().onLoadingStart(joinPoint);
        super.show();
        AppMethodBeat.o(665117);
        AppMethodBeat.o(1588);
    }

    @Override
    public void dismiss() {
        AppMethodBeat.i(1589);
        AppMethodBeat.i(665119);
        // The end hook fires before super.dismiss, while the dialog is still on screen.
        JoinPoint joinPoint = Factory.makeJP(dismissStaticPart, this, this);
        LoadingListenerAspect.getInstance().onLoadingEnd(joinPoint);
        super.dismiss();
        AppMethodBeat.o(665119);
        AppMethodBeat.o(1589);
    }

    @Override
    public void cancel() {
        AppMethodBeat.i(1590);
        AppMethodBeat.i(665121);
        JoinPoint joinPoint = Factory.makeJP(cancelStaticPart, this, this);
        // Cancel uses the same onLoadingEnd hook as dismiss, so listeners cannot tell the two apart.
        LoadingListenerAspect.getInstance().onLoadingEnd(joinPoint);
        super.cancel();
        AppMethodBeat.o(665121);
        AppMethodBeat.o(1590);
    }

    /**
     * Resolves the string resource through the dialog's context and delegates to the String
     * overload.
     */
    public void setMessage(int resId) {
        AppMethodBeat.i(1591);
        AppMethodBeat.i(665123);
        setMessage(getContext().getString(resId));
        AppMethodBeat.o(665123);
        AppMethodBeat.o(1591);
    }

    /**
     * Stores the value before refreshing, so a call made before binding is still applied later by
     * initUi.
     */
    public void setMessage(String message) {
        AppMethodBeat.i(1592);
        AppMethodBeat.i(665124);
        mMessage = message;
        updateMessage();
        AppMethodBeat.o(665124);
        AppMethodBeat.o(1592);
    }
}
