/*
 * Draws a fixed-length verification-code input as a row of equal square cells on top of a plain
 * EditText, reading its size, colours, stroke, corner radius and input style from XML attributes.
 * initAttributes runs from every constructor, fills the fields and locks the text to maxLength
 * characters. onMeasure then derives the height from the width and builds the border rect that
 * onDraw needs. onDraw paints the background, outer border, cell dividers and each character (or a
 * dot) at its cell centre, and onInputComplete fires once the text is full.
 */
package com.solnorix.plugin.loan.view.keyboard

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText

import com.solnorix.plugin.loan.R

/**
 * 描述：自定义验证码编辑框
 *
 * 可定制属性: 字符个数、背景色、边框色、边框宽度、字体颜色、字体大小、四角圆角
 *
 * 输入完成回调 [onInputComplete]
 */
class CustomCodeEditView : EditText {
    private val paint: Paint = Paint()
    /**
     * Built in onMeasure and dereferenced with !! in onDraw, so drawing relies on a measure pass
     * having happened first.
     */
    private var rect: RectF? = null

    /**
     * 边框宽度(1dp)
     */
    private var strokeWidth = dpToPx(1).toFloat()

    /**
     * 边框颜色
     */
    private var strokeColor: Int? = null


    /**
     * 文本颜色
     */
    private var textColor: Int? = null

    /**
     * 背景颜色, 默认为白色(0xffffffff), 位透明则传0
     */
    private var backgroundColor: Int? = null

    /**
     * 默认6个文本框
     */
    private var maxLength: Int = 6

    /**
     * 默认输入风格: 明文
     */
    private var inputStyle = 0

    /**
     * 默认24sp
     */
    private var textSize = spToPx(24)

    /**
     * 默认无圆角
     */
    private var cornerRadius = 0


    /**
     * Cached measured width, used by onDraw to lay out the cells.
     */
    private var width: Int = 0

    private var height: Int = 0

    /**
     * 输入完成回调
     */
    var onInputComplete: ((text: CharSequence) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    /**
     * Each obtainStyledAttributes index is tied to the one field it fills, and the second argument
     * is that field's fallback.
     */
    private fun initAttributes(attrs: AttributeSet?) {

        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomCodeEditView)
        maxLength = typedArray.getInt(4, 6)
        backgroundColor = typedArray.getColor(0, Color.WHITE)
        textColor = typedArray.getColor(5, Color.BLACK)
        textSize = typedArray.getDimensionPixelSize(6, spToPx(24))
        cornerRadius = typedArray.getDimensionPixelOffset(2, 0)

        strokeColor = typedArray.getColor(1, Color.BLACK)
        strokeWidth = typedArray.getDimensionPixelOffset(3, dpToPx(1))
            .toFloat()
        inputStyle = typedArray.getInt(7, 0)
        typedArray.recycle()

        paint.isAntiAlias = true
        paint.isDither = true

        //设置最大输入长度
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        //背景透明,否则将出现默认的状态
        setBackgroundColor(Color.TRANSPARENT)
        //不显示光标
        isCursorVisible = false
        //禁用长按粘贴
        isLongClickable = false
        //禁用文字可选
        setTextIsSelectable(false)
        // The LengthFilter caps the text at maxLength, so the ">=" test passes exactly when the
        // text reaches full length; the callback gets the view's own text rather than s.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length >= maxLength) {
                    onInputComplete?.invoke(text)
                }
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        width = widthSize

        // Padding is cleared so the cell grid spans the full measured width and text is not
        // offset.
        setPadding(0, 0, 0, 0)

        // Makes each cell square, e.g. width 600 and maxLength 6 gives height 100 and cells 100
        // wide.
        height = width / maxLength

        setMeasuredDimension(width, height)

        // Inset by half the stroke so the border line falls fully inside the view, e.g. stroke 3
        // gives a rect from 1.5 to 598.5 across.
        rect = RectF(
            strokeWidth / 2, strokeWidth / 2,
            width - strokeWidth / 2, height - strokeWidth / 2
        )
    }

    override fun onDraw(canvas: Canvas?) {
        //1. 绘制背景色
        if (backgroundColor == null || backgroundColor != 0) {
            paint.style = Paint.Style.FILL
            paint.color = backgroundColor!!
            canvas?.drawRoundRect(rect!!, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }

        //绘制四周边框
        paint.style = Paint.Style.STROKE
        paint.color = strokeColor ?: Color.BLACK
        paint.strokeWidth = strokeWidth
        //4周绘制边框
        canvas?.drawRoundRect(rect!!, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)


        //绘制文字框之间直接的边框,第一格和最后一格除外
        for (i in 1 until maxLength) {
            paint.color = strokeColor ?: Color.BLACK
            // Divider x positions are width*i/maxLength, e.g. 100, 200 … 500 for width 600 and six
            // cells.
            canvas?.drawLine(
                (width * i / maxLength).toFloat(), 0f, (width * i / maxLength).toFloat(),
                height.toFloat(), paint
            )
        }

        //2. 绘制文本
        paint.textSize = tvSize
        // ascent is negative, so this shifts the baseline down to centre the glyphs vertically in
        // the cell.
        val baseLineY = height / 2 - (paint.ascent() + paint.descent()) / 2



        //设置文本居中
        paint.textAlign = Paint.Align.CENTER
        //设置填充样式
        paint.style = Paint.Style.FILL
        //设置字体加粗
        paint.isFakeBoldText = true
        //设置字体颜色，默认黑色
        paint.color = textColor ?: Color.BLACK

        // inputStyle 0 draws the characters; any other value draws a filled dot per character.
        if (inputStyle == 0) {
            //绘制文本
            for (i in 0 until text!!.length) {
                // x is the cell centre width*(2i+1)/(2*maxLength), e.g. 50 and 150 for the first
                // two cells at width 600.
                canvas!!.drawText(
                    text.toString().substring(i, i + 1),
                    (width * (i * 2 + 1) / (maxLength * 2)).toFloat(),
                    baseLineY,
                    paint
                )
            }
        } else {
            //绘制实心圆点
            for (i in 0 until text!!.length) {
                canvas!!.drawCircle(
                    (width * (i * 2 + 1)).toFloat() / (maxLength * 2),
                    (height / 2).toFloat(), circleSize, paint
                )
            }
        }

    }


    /**
     * 计算文字大小, 不超过去掉边框后的高度
     */
    private val tvSize: Float
        get() {
            // Clamps the text size to the height inside the top and bottom strokes and stores the
            // result in textSize, so the reduced size persists.
            if (height - strokeWidth * 2 < textSize) {
                textSize = (height - strokeWidth * 2).toInt()
            }
            return textSize.toFloat()
        }


    /**
     * 设置密码圆点的大小
     */
    private val circleSize: Float
        get() {
            // Radius defaults to 10dp; if the inner height is smaller than the diameter it
            // shrinks, e.g. height 50, stroke 3, 10dp = 30px gives 44 < 60, so radius 25 - 3 - 2 =
            // 20.
            var size = dpToPx(10).toFloat()
            if (height - strokeWidth * 2 < size * 2)
                size = (height / 2 - strokeWidth - 2).toFloat()
            return size
        }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    private fun spToPx(spValue: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spValue.toFloat(),
                resources.displayMetrics).toInt()
    }

    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                resources.displayMetrics).toInt()
    }

}
