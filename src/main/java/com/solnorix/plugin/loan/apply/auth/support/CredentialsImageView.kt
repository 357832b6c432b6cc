/*
 * A compound tile that inflates widget_custom_credentials into itself. Its property setters push
 * values straight into child views: a title label, an error label with a warning icon, and an
 * image loaded from a File, a URI string or a resource. The loading overlay sits in a ViewStub
 * that showLoading inflates on first use and toggles afterwards. isLoading and isError read the
 * current view state back. Setters look up their views each time, so they depend on the inflation
 * done in init.
 */
package com.solnorix.plugin.loan.apply.auth.support

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.matrix.trace.core.AppMethodBeat
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.utils.ImageLoaderHelper
import com.solnorix.utils.base.StringUtil
import com.solnorix.wlresources.widget.dialog.LoadingView

import java.io.File

/**
 * 标志位：
 * 1、是否填充图片（本地图片、网络图片）
 * 2、是否填充了错误提示信息（根据错误信息决定警告图标）
 * 3、是否显示加载动画
 */
class CredentialsImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewStub.OnInflateListener {
    /**
     * Stays null until showLoading inflates the stub. It is kept afterwards because inflating
     * removes the ViewStub from the hierarchy.
     */
    private var progressBar: LinearLayout? = null
    /**
     * Init also fills this from styleable index 1 through the same setter.
     */
    var label: String? = null
        set(value) {
            // Each AppMethodBeat.i here is closed by its matching o in reverse order. Keep the
            // pairs balanced if an early return is added.
            AppMethodBeat.i(3560)
            AppMethodBeat.i(669938)
            field = value
            val labelTv = findViewById<TextView>(R.id.credentials_label_title)
            labelTv?.text = label
            AppMethodBeat.o(669938)
            AppMethodBeat.o(3560)
        }
    /**
     * A non-empty message puts the error drawable on the left of the error label, and null or
     * empty removes it (0 means no drawable). The label text is set either way, and isError later
     * reads that text.
     */
    var errorMessage: String? = null
        set(value) {
            AppMethodBeat.i(3561)
            AppMethodBeat.i(669939)
            field = value
            val labelTv = findViewById<TextView>(R.id.credentials_label_error)
            labelTv?.setCompoundDrawablesWithIntrinsicBounds(
                if (StringUtil.isNotEmpty(errorMessage))
                    R.drawable.ic_auth_driver_upload_error
                else
                    0,
                0, 0, 0
            )
            findViewById<TextView>(R.id.credentials_label_error).findViewById<TextView>(R.id.credentials_label_error)?.text =
                errorMessage
            AppMethodBeat.o(669939)
            AppMethodBeat.o(3561)
        }
    /**
     * A non-null file hides the upload-start icon and loads into the image view. Setting null
     * leaves the shown image and icon unchanged.
     */
    var imageFile: File? = null
        set(value) {
            AppMethodBeat.i(3562)
            AppMethodBeat.i(669940)
            field = value
            val file = imageFile
            if (file != null && findViewById<ImageView>(R.id.credentials_image) != null) {
                findViewById<ImageView>(R.id.credentials_up_start).visibility = View.GONE
                ImageLoaderHelper.loadImage(file, findViewById(R.id.credentials_image))
            }
            AppMethodBeat.o(669940)
            AppMethodBeat.o(3562)
        }
    /**
     * Handled like imageFile, but loads from a string.
     */
    var imageUri: String? = null
        set(value) {
            AppMethodBeat.i(3563)
            AppMethodBeat.i(669941)
            field = value
            val uri = imageUri
            if (uri != null && findViewById<ImageView>(R.id.credentials_image) != null) {
                findViewById<ImageView>(R.id.credentials_up_start).visibility = View.GONE
                ImageLoaderHelper.loadImage(uri, findViewById(R.id.credentials_image))
            }
            AppMethodBeat.o(669941)
            AppMethodBeat.o(3563)
        }
    /**
     * Sets the drawable directly and, unlike the file and URI setters, leaves the upload-start
     * icon visible.
     */
    var imageRes: Int? = null
        set(value) {
            AppMethodBeat.i(3564)
            AppMethodBeat.i(669942)
            field = value
            imageRes?.let {
                findViewById<ImageView>(R.id.credentials_image)?.setImageResource(it)
            }
            AppMethodBeat.o(669942)
            AppMethodBeat.o(3564)
        }
    /**
     * Assigning null passes null to setOnClickListener, which clears the image's listener.
     */
    var onClick: ((View) -> Unit)? = null
        set(value) {
            AppMethodBeat.i(3566)
            AppMethodBeat.i(669944)
            field = value
            findViewById<ImageView>(R.id.credentials_image)?.setOnClickListener(
                onClick?.let { View.OnClickListener(it) })
            AppMethodBeat.o(669944)
            AppMethodBeat.o(3566)
        }

    init {
        AppMethodBeat.i(3570)
        AppMethodBeat.i(669948)
        // attachToRoot is true, so the layout's views become children of this view, and every
        // findViewById here relies on that.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_credentials, this, true)
        findViewById<ViewStub>(R.id.credentials_up_loading)?.setOnInflateListener(this)
        setBackgroundResource(R.color.hcb_neutral_10)
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.CredentialsImageView)
            // Indexes 1 and 2 follow the order of the generated R.styleable.CredentialsImageView
            // array. The drawable is set on the view directly, so imageRes stays null.
            label = ta.getString(1)
            val image = ta.getDrawable(2)
            image?.let {
                findViewById<ImageView>(R.id.credentials_image)?.setImageDrawable(it)
            }
            ta.recycle()
        }
        AppMethodBeat.o(669948)
        AppMethodBeat.o(3570)
    }

    fun showLoading() {
        AppMethodBeat.i(3565)
        AppMethodBeat.i(669943)
        // 第一次检测 progressBar 是否已经加载出来了
        if (progressBar == null) {
            try {
                // Any exception from inflate or the cast is printed and swallowed. progressBar
                // then stays null, and the remaining lines do nothing.
                progressBar = findViewById<ViewStub>(R.id.credentials_up_loading)?.inflate() as LinearLayout?
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The colors are reapplied on every call, even when the stub was inflated earlier.
        val colors = intArrayOf(
            0xFF000000.toInt(),
            0xE6000000.toInt(),
            0xCD000000.toInt(),
            0xB3000000.toInt(),
            0x9A000000.toInt(),
            0x80000000.toInt(),
            0x66000000.toInt(),
            0x4D000000.toInt()
        )
        progressBar?.findViewById<LoadingView>(R.id.loading)?.setColors(*colors)
        progressBar?.visibility = View.VISIBLE
        AppMethodBeat.o(669943)
        AppMethodBeat.o(3565)
    }

    fun dismissLoading() {
        AppMethodBeat.i(3567)
        AppMethodBeat.i(669945)
        // Only hides the overlay; the inflated layout stays for the next showLoading.
        progressBar?.visibility = View.GONE
        AppMethodBeat.o(669945)
        AppMethodBeat.o(3567)
    }

    fun isLoading(): Boolean {
        AppMethodBeat.i(3568)
        AppMethodBeat.i(669946)
        // Returns false before the first showLoading, because progressBar is still null then.
        val result = progressBar != null && progressBar?.visibility == View.VISIBLE
        AppMethodBeat.o(669946)
        AppMethodBeat.o(3568)
        return result
    }

    fun isError(): Boolean {
        AppMethodBeat.i(3569)
        AppMethodBeat.i(669947)
        // Reads the label's text rather than the errorMessage field. Whitespace such as "  " trims
        // to "" and counts as no error.
        val error = findViewById<TextView>(R.id.credentials_label_error).text.toString()
        val result = StringUtil.isNotEmpty(error.trim());
        AppMethodBeat.o(669947)
        AppMethodBeat.o(3569)
        return result
    }

    override fun onInflate(stub: ViewStub?, inflated: View?) {
    }
}
