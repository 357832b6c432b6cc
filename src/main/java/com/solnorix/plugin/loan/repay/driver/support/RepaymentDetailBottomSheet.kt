/*
 * Shows a repayment's term details in a dialog pinned to the bottom of the screen, spanning the
 * full width and two thirds of the screen height. show() stores the project number and attaches
 * the dialog to the activity's fragment manager. onViewCreated then wires the close button, the
 * list and the retry tip, and starts a load through the presenter. The RepaymentDetailView
 * callbacks onPageState and bindModel switch between the loading, list and tip states and pass the
 * model to TermDetailAdapter. The project number must be set by show() before the view is created,
 * because both load calls read it.
 */
package com.solnorix.plugin.loan.repay.driver.support

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.repay.driver.model.RepaymentDetailModel
import com.solnorix.utils.AppContextHolder
import com.solnorix.utils.LogUtil
import com.solnorix.utils.ThreadUtil
import com.lorvonix.lib.util.DeviceUtil
import com.solnorix.wlresources.widget.dialog.LoadingView

/**
 * 还款记录查看明细
 */
class RepaymentDetailBottomSheet : DialogFragment(), RepaymentDetailView {

    /**
     * Project number sent with each detail load; it stays empty until show() sets it, and a null
     * argument to show() also leaves it empty.
     */
    private var projectId :String = ""
    /**
     * Built on first access and given this sheet as its view.
     */
    val presenter:RepayDetailPresenter by lazy { RepayDetailPresenter(this) }
    private val adapter:TermDetailAdapter by lazy { TermDetailAdapter() }

    override fun getFragment(): RepaymentDetailBottomSheet {
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.dialog_fragment_repayment_detail,container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener{
            dismiss()
        }


        requireView().findViewById<RecyclerView>(R.id.rvTermDetailList).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvTermDetailList).layoutManager =
                LinearLayoutManager(slActivity)

        requireView().findViewById<LoadingView>(R.id.loadingView).setColors(-0x1000000,
                0xe6000000.toInt(), 0xcc000000.toInt(),
                0xb3000000.toInt(), 0x99000000.toInt(),
                0x80000000.toInt(), 0x66000000, 0x4d000000)
        // Tapping the tip view, which is visible in state 2, repeats the load for the same project
        // number.
        requireView().findViewById<LinearLayout>(R.id.ll_tip_view).setOnClickListener{
            presenter.loadDetail(projectNo = projectId)
        }
        // Starts the first load as soon as the view exists.
        presenter.loadDetail(projectNo = projectId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        val dialog = dialog
        val window = dialog!!.window
        // Two thirds of the screen height becomes the fixed window height; for example, a 1920 px
        // screen gives 1280 px.
        val maxHeight1 = 2 * DeviceUtil.getScreenH(AppContextHolder.getContext()) / 3


        // Zeroing the decor padding lets the content reach the screen edges and the bottom.
        window?.decorView?.setPadding(0, 0, 0, 0)

        val layoutParams = window!!.attributes

        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height =maxHeight1

        // Pushes the edited attributes back to the window so the new gravity and size take effect.
        getDialog()!!.onWindowAttributesChanged(layoutParams)

    }

    /**
     * Attaches the sheet to the activity without calling DialogFragment.show(). It records the
     * project number first so that the load in onViewCreated can use it.
     */
    fun show(activity: FragmentActivity,projectId:String?){
        this.projectId = projectId?:""

        val fragmentManager = activity.supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        // The tag is the activity's local class name, so there is one sheet per activity. If one
        // is already attached, that sheet is shown again instead of a second one being added.
        val byTag = fragmentManager.findFragmentByTag(activity.localClassName)
        if (byTag == null) {
            ft.add(this, activity.localClassName)
            ft.commitAllowingStateLoss()
            // Runs the add right away, so the dialog exists before its fields are set below.
            fragmentManager.executePendingTransactions()
            try {
                // Sets DialogFragment's private mDismissed and mShownByMe flags by reflection,
                // matching what DialogFragment.show() records, so a later dismiss() treats this
                // dialog as shown. Any failure is only logged.
                val clazz = Class.forName(DialogFragment::class.java.name)
                val mDismissed = clazz.getDeclaredField("mDismissed")
                mDismissed.isAccessible = true
                mDismissed[this] = false
                val mShownByMe = clazz.getDeclaredField("mShownByMe")
                mShownByMe.isAccessible = true
                mShownByMe[this] = true
            }catch (exception : Exception){
                LogUtil.logDebugException(exception)
            }
            return
        }
        ft.show(byTag).commitAllowingStateLoss()
    }

    /**
     * Throws if the fragment is not attached to an activity.
     */
    val slActivity: FragmentActivity
        get() {
            return activity!!
        }

    /**
     * Type 0 shows the loading view, 1 shows the list, and 2 shows the tip view with its retry
     * tap. Any other value leaves the views unchanged.
     */
    override fun onPageState(type: Long) {
        if (!getFragmentVisible()) return

        when (type) {
            0L -> {
                requireView().findViewById<RecyclerView>(R.id.rvTermDetailList).visibility = View.GONE

                requireView().findViewById<FrameLayout>(R.id.stateLayout).visibility = View.VISIBLE
                requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_tip_view).visibility = View.GONE
            }
            1L -> {

                requireView().findViewById<RecyclerView>(R.id.rvTermDetailList).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.stateLayout).visibility = View.GONE
            }
            2L -> {
                requireView().findViewById<RecyclerView>(R.id.rvTermDetailList).visibility = View.GONE

                requireView().findViewById<FrameLayout>(R.id.stateLayout).visibility = View.VISIBLE
                requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_tip_view).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Setting the adapter's model redraws every row.
     */
    override fun bindModel(model: RepaymentDetailModel) {
        adapter.model = model
        // Scroll back to the top once the new data has been laid out
        ThreadUtil.postDelayed(
                Runnable {
                    // The view may be gone after the 100 ms delay; in that case the scroll is
                    // skipped.
                    this@RepaymentDetailBottomSheet.view?.findViewById<RecyclerView>(R.id.rvTermDetailList)
                            ?.layoutManager?.scrollToPosition(0)
                }, 100L)
    }

    override  fun getFragmentVisible():Boolean{
        // True only while the sheet is added and not hidden; onPageState ignores updates at any
        // other time.
        return isAdded && !isHidden
    }

    override
    fun getTheme(): Int {
        return R.style.HcbBottomSheet
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
