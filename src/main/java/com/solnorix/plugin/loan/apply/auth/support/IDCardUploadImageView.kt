/*
 * A ConstraintLayout that inflates an ID-card upload widget with a title label, an error line and
 * two image slots, avatar and badge, each with a caption, a start placeholder icon and a lazily
 * inflated loading overlay. Every public property setter stores its value and then pushes it into
 * the child view found by id, so the setters only have a visible effect once init has inflated the
 * layout. The init block feeds XML attributes through those same setters. Image setters accept a
 * File, a String URI or a drawable resource id, and click lambdas are wrapped in
 * IdCardClickAdapter. isError reads the error TextView's current text, not the stored errorMessage
 * field.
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

class IDCardUploadImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), ViewStub.OnInflateListener {

    /**
     * Built on the first showBadgeLoading or showAvatarLoading call and then shared by both
     * loading overlays.
     */
    private val color: IntArray by lazy {
        createColors()
    }

    /**
     * Stays null until showAvatarLoading inflates the stub. After inflation the stub is replaced
     * in the hierarchy, so this cached reference is the only handle to the overlay.
     */
    private var avatarProgressBar: LinearLayout? = null

    private var badgeProgressBar: LinearLayout? = null

    var hideTitle: Boolean = false
        set(hideTitle) {
            AppMethodBeat.i(2571);
            AppMethodBeat.i(668266);
            field = hideTitle
            // Toggles the whole idcard_label container, not just the title text.
            if (hideTitle) {
                findViewById<ConstraintLayout>(R.id.idcard_label)?.visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.idcard_label)?.visibility = View.VISIBLE
            }
            AppMethodBeat.o(668266);
            AppMethodBeat.o(2571);
        }

    var label: String? = null
        set(label) {
            AppMethodBeat.i(2572);
            AppMethodBeat.i(668267);
            field = label
            findViewById<TextView>(R.id.idcard_label_title)?.text = label
            AppMethodBeat.o(668267);
            AppMethodBeat.o(2572);
        }

    var errorMessage: String? = null
        set(errorMessage) {
            AppMethodBeat.i(2573);
            AppMethodBeat.i(668268);
            field = errorMessage
            // The error icon is set only when the message is non-empty. For null or "" the
            // drawable id is 0, which removes any icon, and the text is cleared.
            findViewById<TextView>(R.id.idcard_label_error)
                    ?.setCompoundDrawablesWithIntrinsicBounds(if (StringUtil.isNotEmpty(errorMessage)) R.drawable.ic_auth_driver_upload_error else 0, 0, 0, 0)
            findViewById<TextView>(R.id.idcard_label_error)?.text = errorMessage
            AppMethodBeat.o(668268);
            AppMethodBeat.o(2573);
        }

    var avatarDescription: String? = null
        set(value) {
            AppMethodBeat.i(2574);
            AppMethodBeat.i(668269);
            field = value
            findViewById<TextView>(R.id.idcard_image_avatar_text)?.text = value
            AppMethodBeat.o(668269);
            AppMethodBeat.o(2574);
        }

    var avatarImageFile: File? = null
        set(value) {
            AppMethodBeat.i(2575);
            AppMethodBeat.i(668270);
            field = value
            // A null value only updates the field. The previously loaded image and the hidden
            // start icon stay as they were.
            if (value != null) {
                findViewById<ImageView>(R.id.idcard_image_avatar)?.let {
                    // The placeholder is hidden only when a real File is supplied and the avatar
                    // ImageView exists.
                    findViewById<ImageView>(R.id.idcard_image_avatar_start).visibility = View.GONE
                    ImageLoaderHelper.loadImage(value, it)
                }
            }
            AppMethodBeat.o(668270);
            AppMethodBeat.o(2575);
        }

    var avatarImageUri: String? = null
        set(value) {
            AppMethodBeat.i(2576);
            AppMethodBeat.i(668271);
            field = value
            // Same flow as avatarImageFile, but ImageLoaderHelper receives the URI string.
            if (value != null) {
                findViewById<ImageView>(R.id.idcard_image_avatar)?.let {
                    findViewById<ImageView>(R.id.idcard_image_avatar_start).visibility = View.GONE
                    ImageLoaderHelper.loadImage(value, it)
                }
            }
            AppMethodBeat.o(668271);
            AppMethodBeat.o(2576);
        }

    var avatarImageRes: Int? = null
        set(value) {
            AppMethodBeat.i(2577);
            AppMethodBeat.i(668272);
            field = value
            // Unlike the File and URI setters, a resource id leaves the start placeholder visible.
            if (value != null) {
                findViewById<ImageView>(R.id.idcard_image_avatar)?.let {
                    it.setImageResource(value)
                }
            }
            AppMethodBeat.o(668272);
            AppMethodBeat.o(2577);
        }

    var badgeDescription: String? = null
        set(value) {
            AppMethodBeat.i(2578);
            AppMethodBeat.i(668273);
            field = value
            findViewById<TextView>(R.id.idcard_image_badge_text)?.text = value
            AppMethodBeat.o(668273);
            AppMethodBeat.o(2578);
        }

    var badgeImageFile: File? = null
        set(value) {
            AppMethodBeat.i(2579);
            AppMethodBeat.i(668274);
            field = value
            if (value != null) {
                findViewById<ImageView>(R.id.idcard_image_badge)?.let {
                    findViewById<ImageView>(R.id.idcard_image_badge_start).visibility = View.GONE
                    ImageLoaderHelper.loadImage(value, it)
                }
            }
            AppMethodBeat.o(668274);
            AppMethodBeat.o(2579);
        }

    var badgeImageUri: String? = null
        set(value) {
            AppMethodBeat.i(2580);
            AppMethodBeat.i(668275);
            field = value
            if (value != null) {
                findViewById<ImageView>(R.id.idcard_image_badge)?.let {
                    findViewById<ImageView>(R.id.idcard_image_badge_start).visibility = View.GONE
                    ImageLoaderHelper.loadImage(value, it)
                }
            }
            AppMethodBeat.o(668275);
            AppMethodBeat.o(2580);
        }

    var badgeImageRes: Int? = null
        set(value) {
            AppMethodBeat.i(2581);
            AppMethodBeat.i(668276);
            field = value
            if (value != null) {
                // Unlike the avatar variant, the badge start placeholder is left untouched here as
                // well.
                val i = value
                findViewById<ImageView>(R.id.idcard_image_badge)?.setImageResource(i)
            }
            AppMethodBeat.o(668276);
            AppMethodBeat.o(2581);
        }

    var onAvatarClick: ((View) -> Unit)? = null
        set(onAvatarClick) {
            AppMethodBeat.i(2586);
            AppMethodBeat.i(668281);
            field = onAvatarClick
            // A null lambda passes a null listener, which removes click handling from the avatar
            // image.
            findViewById<ImageView>(R.id.idcard_image_avatar)?.setOnClickListener(onAvatarClick?.let { IdCardClickAdapter(it) })
            AppMethodBeat.o(668281);
            AppMethodBeat.o(2586);
        }

    var onBadgeClick: ((View) -> Unit)? = null
        set(onBadgeClick) {
            AppMethodBeat.i(2587);
            AppMethodBeat.i(668282);
            field = onBadgeClick
            findViewById<ImageView>(R.id.idcard_image_badge)?.setOnClickListener(onBadgeClick?.let { IdCardClickAdapter(it) })
            AppMethodBeat.o(668282);
            AppMethodBeat.o(2587);
        }

    init {
        AppMethodBeat.i(2589);
        AppMethodBeat.i(668284);
        // attachToRoot = true adds the layout's views as children of this view. This must run
        // before every findViewById and setter call below, or they find nothing.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_idcard, this, true)

        // The stubs may be absent from the layout, hence the safe calls. The registered callback
        // is the empty onInflate below.
        findViewById<ViewStub>(R.id.idcard_image_avatar_loading)?.setOnInflateListener(this)
        findViewById<ViewStub>(R.id.idcard_image_badge_loading)?.setOnInflateListener(this)

        setBackgroundResource(R.color.hcb_neutral_10)

        // attrs is null when the view is built from code. In that case every property keeps its
        // default and no text is set.
        if (attrs != null) {
            // indexes into R.styleable.IDCardUploadImageView
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IDCardUploadImageView)
            // Assigning through the property setters, rather than the fields, also updates the
            // title text and visibility.
            label = typedArray.getString(4)
            hideTitle = typedArray.getBoolean(5, false)

            // The drawable goes directly onto the ImageView, so avatarImageRes stays null and the
            // start placeholder stays visible.
            typedArray.getDrawable(1)?.let {
                findViewById<ImageView>(R.id.idcard_image_avatar)?.setImageDrawable(it)
            }

            avatarDescription = typedArray.getString(0)

            typedArray.getDrawable(3)?.let {
                findViewById<ImageView>(R.id.idcard_image_badge)?.setImageDrawable(it)
            }

            badgeDescription = typedArray.getString(2)
            // The TypedArray must not be read after recycle, so this stays after the last
            // attribute read.
            typedArray.recycle()
        }
        AppMethodBeat.o(668284);
        AppMethodBeat.o(2589);
    }

    fun showBadgeLoading() {
        AppMethodBeat.i(2582);
        AppMethodBeat.i(668277);
        // Only the first call inflates, and later calls reuse the cached overlay. If the stub is
        // missing, the null result is cast to null. If inflation throws, the exception is printed,
        // the overlay stays null, and the next call tries again.
        if (badgeProgressBar == null) {
            try {
                badgeProgressBar = (findViewById<ViewStub>(R.id.idcard_image_badge_loading)?.inflate() as LinearLayout?)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The colors are re-applied on every show, using the same lazily built array each time.
        badgeProgressBar?.findViewById<LoadingView?>(R.id.loading)?.apply {
            setColors(*color)
        }

        // If inflation failed, the safe call makes this a no-op and no overlay appears.
        badgeProgressBar?.visibility = View.VISIBLE
        AppMethodBeat.o(668277);
        AppMethodBeat.o(2582);
    }

    fun hideBadgeLoading() {
        AppMethodBeat.i(2583);
        AppMethodBeat.i(668278);
        // Does nothing when showBadgeLoading has never run, because the overlay is still null.
        badgeProgressBar?.visibility = View.GONE
        AppMethodBeat.o(668278);
        AppMethodBeat.o(2583);
    }

    fun showAvatarLoading() {
        AppMethodBeat.i(2584);
        AppMethodBeat.i(668279);
        if (avatarProgressBar == null) {
            try {
                // Same lazy, retry-on-failure inflation as the badge overlay, but using the avatar
                // stub.
                avatarProgressBar = findViewById<ViewStub>(R.id.idcard_image_avatar_loading)?.inflate() as LinearLayout?
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        avatarProgressBar?.findViewById<LoadingView?>(R.id.loading)?.apply {
            setColors(*color)
        }

        avatarProgressBar?.visibility = View.VISIBLE
        AppMethodBeat.o(668279);
        AppMethodBeat.o(2584);
    }

    fun hideAvatarLoading() {
        AppMethodBeat.i(2585);
        AppMethodBeat.i(668280);
        // Does nothing when showAvatarLoading has never run.
        avatarProgressBar?.visibility = View.GONE
        AppMethodBeat.o(668280);
        AppMethodBeat.o(2585);
    }


    /**
     * Intentionally empty: inflated overlays are captured from the return value of inflate()
     * instead.
     */
    override fun onInflate(stub: ViewStub?, inflated: View?) {}

    // loading indicator colors: black with decreasing alpha
    private fun createColors(): IntArray {
        // The alpha bytes step down by about 25 each time: 255, 230, 205, 179, 154, 128, 102, 77.
        // Literals above 0x7FFFFFFF are Long in Kotlin and need toInt(), while the last two
        // already fit in Int.
        return intArrayOf(0xFF000000.toInt(), 0xE6000000.toInt(), 0xCD000000.toInt(), 0xB3000000.toInt(),
                0x9A000000.toInt(), 0x80000000.toInt(), 0x66000000, 0x4D000000)
    }

    fun isError(): Boolean {
        AppMethodBeat.i(2588);
        AppMethodBeat.i(668283);
        // Reads the text currently shown on screen, so text put on the TextView by any path
        // counts.
        val strMessage = findViewById<TextView>(R.id.idcard_label_error).text.toString()
        // Whitespace-only text such as "  " trims to empty and reports no error.
        val isErrorVisible = StringUtil.isNotEmpty(strMessage.trim())
        AppMethodBeat.o(668283);
        AppMethodBeat.o(2588);
        return isErrorVisible
    }
}
