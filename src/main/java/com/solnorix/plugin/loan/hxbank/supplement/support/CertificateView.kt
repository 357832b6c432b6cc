/*
 * Builds a certificate upload card by inflating R.layout.view_credit_document into itself as a
 * vertical LinearLayout, then exposes properties whose setters push values straight into the
 * inflated child views. Each setter first stores the value in its backing field, then looks up the
 * target view by id, and leaves the view alone if that lookup returns null. The init block reads
 * the XML attributes once and sends most of them through these same setters, so inflation must
 * happen before any of them run. The type flag switches between one visible image slot on the left
 * and two slots, left and right.
 */
package com.solnorix.plugin.loan.hxbank.supplement.support

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.utils.ImageLoaderHelper
import com.solnorix.utils.LogUtil
import java.io.File

class CertificateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 假如是单个控件，left的item就是最外层的控件，right隐藏
     */
    var type = false
        /**
         * @param type false 是单个CertificateView true 是双个CertificateView
         */
        set(type) {
            field = type
            LogUtil.logInfoMessage("type =------$field")
            // The left layout is VISIBLE in both branches; only the right one toggles, and GONE
            // means it also stops taking space.
            if (field) {
                findViewById<LinearLayout>(R.id.document_left_layout)?.visibility = VISIBLE
                findViewById<LinearLayout>(R.id.document_right_layout)?.visibility = VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.document_left_layout)?.visibility = VISIBLE
                findViewById<LinearLayout>(R.id.document_right_layout)?.visibility = GONE
            }
        }

    /**
     * 标签
     */
    var label: String? = null
        /**
         * @param description 名称
         */
        set(description) {
            field = description
            findViewById<TextView>(R.id.document_label)?.text = field
        }

    /**
     * 左边的描述
     */
    var leftLabel: String? = null
        /**
         * @param description 名称
         */
        set(description) {
            field = description
            findViewById<TextView>(R.id.tv_document_left)?.text = field
        }

    /**
     * 右边描述
     */
    var rightLabel: String? = null
        /**
         * @param description 名称
         */
        set(description) {
            field = description
            findViewById<TextView>(R.id.tv_document_right)?.text = field
        }

    /**
     * 左边图标
     */
    var leftImageRes: Int? = null
        /**
         * @param imageRes 提供一个图片id，必须为drawable或mipmap
         */
        set(imageRes) {
            field = imageRes
            // A null argument clears only the field and leaves the current picture in place. The
            // resource, file and uri setters for one side all draw into the same ImageView, so the
            // last one set is what shows.
            imageRes?.let { findViewById<ImageView>(R.id.im_document_left)?.setImageResource(it) }
        }

    /**
     * 右边图标
     */
    var rightImageRes: Int? = null
        /**
         * @param imageRes 提供一个图片id，必须为drawable或mipmap
         */
        set(imageRes) {
            field = imageRes
            imageRes?.let { findViewById<ImageView>(R.id.im_document_right)?.setImageResource(it) }
        }

    /**
     * 左边图标
     */
    var leftImageFile: File? = null
        /**
         * @param imageFile 提供一个File
         */
        set(imageFile) {
            field = imageFile
            imageFile?.let {
                findViewById<ImageView>(R.id.im_document_left)?.run {
                    // The File is handed to ImageLoaderHelper together with the target view; the
                    // uri setters below pass a String the same way.
                    ImageLoaderHelper.loadImage(it, this)
                }
            }
        }

    /**
     * 右边图标
     */
    var rightImageFile: File? = null
        /**
         * @param imageFile 提供一个File
         */
        set(imageFile) {
            field = imageFile
            imageFile?.let {
                findViewById<ImageView>(R.id.im_document_right)?.run {
                    ImageLoaderHelper.loadImage(it, this)
                }

            }
        }

    /**
     * 左边图标
     */
    var leftImageUri: String? = null
        /**
         * @param imageUri 提供一个 Imageuri
         */
        set(imageUri) {
            field = imageUri
            imageUri?.let {
                findViewById<ImageView>(R.id.im_document_left)?.run {
                    ImageLoaderHelper.loadImage(it, this)
                }

            }
        }

    /**
     * 右边图标
     */
    var rightImageUri: String? = null
        /**
         * @param imageUri 提供一个 Imageuri
         */
        set(imageUri) {
            field = imageUri
            imageUri?.let {
                findViewById<ImageView>(R.id.im_document_right)?.run {
                    ImageLoaderHelper.loadImage(it, this)
                }
            }
        }

    /**
     * 提示信息
     */
    var hint: String? = null
        /**
         * @param hint 提示
         */
        set(hint) {
            field = hint
            findViewById<TextView>(R.id.document_hint)?.text = field
        }

    /**
     * 左边的点击事件
     */
    var onLeftClick: View.OnClickListener? = null
        /**
         * @param onClickListener 点击事件监听器
         */
        set(onClickListener) {
            field = onClickListener
            // This setter and onSingleClick both bind im_document_left, so each replaces the
            // other's listener while the other field keeps its old value.
            findViewById<ImageView>(R.id.im_document_left)?.setOnClickListener(field)
        }

    /**
     * 右边的点击事件
     */
    var onRightClick: View.OnClickListener? = null
        /**
         * @param onClickListener 点击事件监听器
         */
        set(onClickListener) {
            field = onClickListener
            findViewById<ImageView>(R.id.im_document_right)?.setOnClickListener(field)
        }

    /**
     * 单个控件的点击事件,默认左边点击
     */
    var onSingleClick: View.OnClickListener? = null
        /**
         * @param onClickListener 点击事件监听器
         */
        set(onClickListener) {
            field = onClickListener
            findViewById<ImageView>(R.id.im_document_left)?.setOnClickListener(field)
        }

    /**
     * 设置自定义点击事件
     */
    fun setOnMultipleClick(
        left: View.OnClickListener?,
        right: View.OnClickListener
    ) {
        // Assigning through the properties runs their setters, so the listeners are actually
        // attached to the two ImageViews.
        onLeftClick = left
        onRightClick = right
    }

    /**
     * 隐藏标题
     */
    fun hideTitle() {
        // Unlike the other lookups this one uses !!, so it throws NullPointerException if the
        // layout has no R.id.title view.
        findViewById<LinearLayout>(R.id.title)!!.visibility = GONE
    }

    /**
     * 左边上传图标是否可见
     */
    fun setCertificateLeftUploadIconVisibility(visible: Int) {
        // The value goes straight to View.visibility, so callers pass View.VISIBLE, View.INVISIBLE
        // or View.GONE.
        findViewById<ImageView>(R.id.iv_icon_upload_pic_left)?.visibility = visible
    }

    /**
     * 右边上传图标是否可见
     */
    fun setCertificateRightUploadIconVisibility(visible: Int) {
        findViewById<ImageView>(R.id.iv_icon_upload_pic_right)?.visibility = visible
    }

    init {
        // Passing true as attachToRoot adds the layout's views as children of this view; every
        // findViewById call below depends on this step.
        LayoutInflater.from(context).inflate(R.layout.view_credit_document, this, true)
        setOrientation(VERTICAL)
        // Fake bold makes the label look bold without needing a bold typeface.
        findViewById<TextView>(R.id.document_label)?.paint?.isFakeBoldText = true
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CertificateView)
            // When the attribute is absent the default 1 gives type = false, a single slot with
            // the right side gone; any other integer gives true and shows both slots.
            type = typedArray.getInt(10, 1) != 1
            label = typedArray.getString(9)
            // Right-side attributes are read only in double mode. The drawable is set on the view
            // directly, so rightImageRes stays null.
            if (this.type) {
                val rightDrawable = typedArray.getDrawable(6)
                if (rightDrawable != null) {
                    findViewById<ImageView>(R.id.im_document_right)?.setImageDrawable(rightDrawable)
                }
                rightLabel = typedArray.getString(7)
            }
            hint = typedArray.getString(0)
            val leftDrawable = typedArray.getDrawable(1)
            if (leftDrawable != null) {
                findViewById<ImageView>(R.id.im_document_left)?.setImageDrawable(leftDrawable)
            }
            val imageWidth =
                typedArray.getDimensionPixelSize(3, 0)
            // A zero result means the attribute was not given, so the layout's own size is kept;
            // only the left image is resized. The existing layoutParams object is changed in place
            // without calling setLayoutParams.
            if (imageWidth > 0) {
                findViewById<ImageView>(R.id.im_document_left)?.layoutParams?.width = imageWidth
            }
            val imageHeight =
                typedArray.getDimensionPixelSize(2, 0)
            if (imageHeight > 0) {
                findViewById<ImageView>(R.id.im_document_left)?.layoutParams?.height = imageHeight
            }
            // With GONE as the default, the upload icon stays hidden unless the XML sets a
            // visibility value.
            val icLeftUploadVisibility = typedArray.getInt(
                5,
                GONE
            )
            findViewById<ImageView>(R.id.iv_icon_upload_pic_left)?.visibility =
                icLeftUploadVisibility

            val icRightUploadVisibility = typedArray.getInt(
                8,
                GONE
            )
            findViewById<ImageView>(R.id.iv_icon_upload_pic_right)?.visibility =
                icRightUploadVisibility

            leftLabel = typedArray.getString(4)
            // Recycling releases the TypedArray, so it must come after the last read; reading from
            // it afterwards is invalid.
            typedArray.recycle()
        }
    }

    companion object {
    }
}
