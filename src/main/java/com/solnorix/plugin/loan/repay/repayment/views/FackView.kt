/*
 * Draws a timeline marker: a circle centred horizontally near the top of the view and, optionally,
 * a dashed vertical line running down from the circle's bottom. Each constructor builds the same
 * two paints and path and then applies the default solid-with-line style. setCircleStyle sets the
 * circle's paint, radius and whether the line shows, and onDraw reads those fields to place both
 * shapes.
 */
package com.solnorix.plugin.loan.repay.repayment.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.utils.DataFormatter

class FackView : View {
    /**
     * Pixel gap above the circle, also used as the outline stroke width.
     */
    private val circleOffset = 4
    /**
     * Pixel radius, set by setCircleStyle before any drawing.
     */
    private var radius = 0
    private var showLine = true
    private var circleStyle = Style.STYLE_SOLID_AND_LINE
    private val circlePaint: Paint
    private val linePaint: Paint
    private val linePath: Path

    constructor(context: Context) : super(context) {
        circlePaint = Paint()
        circlePaint.isAntiAlias = true
        linePaint = Paint()
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 2f
        linePaint.color = resources.getColor(R.color.tab_unselect)
        // Six-pixel dashes with six-pixel gaps, with the pattern starting one pixel in.
        linePaint.pathEffect = DashPathEffect(floatArrayOf(6F, 6F), 1F)
        linePath = Path()
        // Must run after the paints exist, since it configures circlePaint and sets radius and
        // showLine.
        setCircleStyle(circleStyle)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        circlePaint = Paint()
        circlePaint.isAntiAlias = true
        linePaint = Paint()
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 2f
        linePaint.color = resources.getColor(R.color.tab_unselect)
        linePaint.pathEffect = DashPathEffect(floatArrayOf(6F, 6F), 1F)
        linePath = Path()
        setCircleStyle(circleStyle)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        circlePaint = Paint()
        circlePaint.isAntiAlias = true
        linePaint = Paint()
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 2f
        linePaint.color = resources.getColor(R.color.tab_unselect)
        linePaint.pathEffect = DashPathEffect(floatArrayOf(6F, 6F), 1F)
        linePath = Path()
        setCircleStyle(circleStyle)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The circle's centre y is circleOffset + radius, which puts its top edge circleOffset
        // pixels below the view top. With a radius of 16 the centre is at y 20.
        val radiusX = (measuredWidth / 2).toFloat()

        // draw circle
        canvas.drawCircle(radiusX, circleOffset + radius.toFloat(), radius.toFloat(), circlePaint)
        if (showLine) {
            // draw dashed line
            linePath.reset()

            // move the draw point to the bottom of the circle
            val moveY = (circleOffset + radius * 2).toFloat()
            // Starts at circleOffset + 2 * radius, the circle's bottom edge: 36 for a radius of
            // 16.
            linePath.moveTo(radiusX, moveY)

            // draw the line from bottom circle to the bottom of the view
            linePath.rLineTo(0f, measuredHeight.toFloat())
            // The line runs measuredHeight pixels down from its start, so it reaches the view's
            // bottom edge.
            canvas.drawPath(linePath, linePaint)
        }
    }

    fun setCircleStyle(style: Style?) {
        circlePaint.apply {
            when (style) {
                // Both solid styles give a filled yellow 8 dp circle; any other value, null
                // included, gives a 5 dp outlined circle in the unselected tab colour.
                Style.STYLE_SOLID_AND_LINE, Style.STYLE_SOLID -> {
                    this.style = Paint.Style.FILL
                    this.color = Color.parseColor("#FFD338")
                    radius = DataFormatter.dpToPx(context, 8)
                }
                else -> {
                    this.style = Paint.Style.STROKE
                    strokeWidth = circleOffset.toFloat()
                    this.color = context.resources.getColor(R.color.tab_unselect)
                    radius = DataFormatter.dpToPx(context, 5)
                }
            }

        }
        // Only the two styles ending in AND_LINE show the line; STYLE_SOLID, any other style and
        // null hide it.
        showLine = Style.STYLE_STROKE_AND_LINE == style ||
                Style.STYLE_SOLID_AND_LINE == style
    }
}
