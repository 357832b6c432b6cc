/*
 * Draws a horizontal row of numbered step circles joined by connector lines, with a wrapped
 * caption under each circle. XML attributes or the setters fill the caption list and stepCount,
 * and adjustStepList makes the two agree. onMeasure builds one StaticLayout per caption, sizes the
 * view, then updatePositions computes the circle centres, caption top and connector ends that
 * onDraw reads. Circles at or before currentStep use the done colours; connectors before
 * currentStep are solid and later ones dashed. An animated move to an adjacent step splits one
 * connector into solid and dashed parts at animationFraction over 200 ms, and currentStep changes
 * only when the animation ends.
 */
package com.solnorix.wlresources.widget.step;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.solnorix.wlresources.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HcbStepIndicator extends View {
    private int stepCount;
    private int currentStep;
    /**
     * Vertical centre shared by every circle and every connector, set in updatePositions.
     */
    private int circleY;
    /**
     * X centre of each step's circle; index 0 is the first step, which sits at the right edge in
     * RTL.
     */
    private int[] circlePositions;
    /**
     * Both connector arrays hold stepCount - 1 entries; entry i runs from the edge of circle i to
     * the edge of circle i + 1.
     */
    private int[] connectorStarts;
    private int[] connectorEnds;
    private int radius;
    private int circleBorderWidth;
    private int stepNumberTextSize;
    private int secondaryTextSize;
    private int circleBorderColor;
    private int circleFilledColor;
    private int doneStepCircleFilledColor;
    private int stepNumberTextColor;
    private int doneStepNumberTextColor;
    private int secondaryTextColor;
    private int doneStepSecondaryTextColor;
    private int lineWidth;
    private int lineHeight;
    private int secondaryTextPaddingTop;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint linePaint;
    private TextPaint stepNumberPaint;
    private TextPaint secondaryTextPaint;
    private List<String> steps = new ArrayList<>();
    /**
     * One caption layout per step, rebuilt on every measure pass; null until the first measure
     * with a non-zero width and step count.
     */
    private StaticLayout[] secondaryLayouts;
    private ValueAnimator animator;
    private final Rect textBounds = new Rect();
    /**
     * Top edge of the caption layouts: the circle's bottom (circleY + radius) plus
     * secondaryTextPaddingTop.
     */
    private int textY;
    private DashPathEffect dashPathEffect;
    // 1 while no step transition is animating, 0 during a transition
    int animationIdle = 1;
    /**
     * Target step of the running transition; onDraw compares it with currentStep to pick the
     * connector to split.
     */
    int animatingStep;
    /**
     * Animation progress from 0 to 1, taken from the animator's fraction rather than its int
     * values.
     */
    float animationFraction;

    public HcbStepIndicator(Context context) {
        this(context, null);
    }

    public HcbStepIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HcbStepIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        Resources res = getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HcbStepIndicator, defStyleAttr, 0);
        // Captions from si_steps go in first, so that adjustStepList below can pad or trim them to
        // si_stepCount.
        CharSequence[] stepTexts = a.getTextArray(R.styleable.HcbStepIndicator_si_steps);
        if (stepTexts != null) {
            for (CharSequence temp : stepTexts)
                steps.add(temp.toString());
        }
        stepCount = a.getInt(R.styleable.HcbStepIndicator_si_stepCount, 0);
        adjustStepList();
        radius = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_radius,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_radius));
        circleBorderWidth = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_circleBorderWidth,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_circle_border_width));
        stepNumberTextSize = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_stepNumberTextSize,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_step_number_text_size));
        secondaryTextSize = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_secondaryTextSize,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_secondary_text_size));
        circleBorderColor = a.getColor(R.styleable.HcbStepIndicator_si_circleBorderColor,
                res.getColor(R.color.hcb_step_indicator_circle_border_color));
        circleFilledColor = a.getColor(R.styleable.HcbStepIndicator_si_circleFilledColor,
                res.getColor(R.color.hcb_step_indicator_circle_filled_color));
        doneStepCircleFilledColor = a.getColor(R.styleable.HcbStepIndicator_si_doneStepCircleFilledColor,
                res.getColor(R.color.hcb_step_indicator_done_step_circle_filled_color));
        stepNumberTextColor = a.getColor(R.styleable.HcbStepIndicator_si_stepNumberTextColor,
                res.getColor(R.color.hcb_step_indicator_step_number_text_color));
        doneStepNumberTextColor = a.getColor(R.styleable.HcbStepIndicator_si_doneStepNumberTextColor,
                res.getColor(R.color.hcb_step_indicator_done_step_number_text_color));
        secondaryTextColor = a.getColor(R.styleable.HcbStepIndicator_si_secondaryTextColor,
                res.getColor(R.color.hcb_step_indicator_secondary_text_color));
        doneStepSecondaryTextColor = a.getColor(R.styleable.HcbStepIndicator_si_doneStepSecondaryTextColor,
                res.getColor(R.color.hcb_step_indicator_done_stepp_secondary_text_color));
        lineWidth = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_lineWidth,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_line_width));
        lineHeight = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_lineHeight,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_line_height));
        secondaryTextPaddingTop = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_secondaryTextPaddingTop,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_secondary_text_padding_top));
        a.recycle();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(0);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        stepNumberPaint = new TextPaint();
        stepNumberPaint.setAntiAlias(true);
        stepNumberPaint.setTextAlign(Paint.Align.CENTER);

        secondaryTextPaint = new TextPaint();
        secondaryTextPaint.setAntiAlias(true);
        secondaryTextPaint.setTextAlign(Paint.Align.CENTER);

        dashPathEffect = new DashPathEffect(new float[]{8, 8}, 0);
    }

    /**
     * Reconciles stepCount with the caption list: zero or negative count adopts the list size (3
     * captions, count 0 gives 3); a larger count pads with empty captions (3 captions, count 5
     * appends two ""); a smaller count drops captions from the end.
     */
    private void adjustStepList() {
        if (stepCount <= 0) {
            stepCount = steps.size();
        } else if (stepCount > steps.size()) {
            for (int i = steps.size(); i < stepCount; i++)
                steps.add("");
        } else if (stepCount < steps.size()) {
            for (int i = steps.size() - 1; i >= stepCount; i--)
                steps.remove(i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero width or no steps gives height 0 and skips layout, so positions are not
        // recomputed; onDraw bails out on the same conditions.
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (viewWidth == 0 || stepCount == 0) {
            setMeasuredDimension(viewWidth, 0);
            return;
        }
        // The first pass wraps captions to the spec width; later passes reuse the previously
        // measured width.
        int w = getMeasuredWidth() == 0 ? viewWidth : getMeasuredWidth();
        // Caption layouts must exist before measureWidth and measureHeight, which read their
        // widths and heights.
        layoutSteps(w);

        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // Runs after setMeasuredDimension because the positions are derived from the measured
        // width and height.
        updatePositions();
    }

    private void layoutSteps(int viewWidth) {
        if (steps.isEmpty())
            return;
        secondaryLayouts = new StaticLayout[steps.size()];
        secondaryTextPaint.setTextSize(secondaryTextSize);
        Layout.Alignment alignment = isRtl() ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
        // Each caption gets an equal share of the width minus 12 px, floored at 0; for example 360
        // px and 3 steps give 108 px per caption.
        int layoutWidth = Math.max(0, viewWidth / steps.size() - 12);
        for (int i = 0; i < steps.size(); i++) {
            // Every layout is built with secondaryTextPaint, the same paint drawStep recolours
            // before drawing each caption.
            secondaryLayouts[i] = new StaticLayout(steps.get(i), secondaryTextPaint, layoutWidth, alignment, 1f, 0, true);
        }
    }

    private int measureWidth(int widthMeasureSpec) {
        int width = 0;
        int measureSize = MeasureSpec.getSize(widthMeasureSpec);
        int measureMode = MeasureSpec.getMode(widthMeasureSpec);
        if (stepCount <= 0) {
            width = getPaddingLeft() + getPaddingRight();
        } else {
            width = getPaddingLeft() + getPaddingRight() + radius * 2 * (stepCount - 1) + circleBorderWidth * stepCount + lineWidth * (stepCount - 1)
                    + Math.max(radius, measureLayoutWidth(secondaryLayouts[0]) >> 1) + Math.max(radius, measureLayoutWidth(secondaryLayouts[secondaryLayouts.length - 1]) >> 1);
        }
        // EXACTLY takes the spec size, AT_MOST caps the content width, UNSPECIFIED keeps the
        // content width.
        switch (measureMode) {
            case MeasureSpec.EXACTLY:
                width = measureSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(width, measureSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return width;
    }

    private int measureHeight(int heightMeasureSpec) {
        int height = 0;
        int measureSize = MeasureSpec.getSize(heightMeasureSpec);
        int measureMode = MeasureSpec.getMode(heightMeasureSpec);
        // Height stacks padding, one circle diameter with its border, the caption gap and the
        // tallest caption.
        height = getPaddingTop() + getPaddingBottom() +
                radius * 2 + circleBorderWidth + secondaryTextPaddingTop + getMaxTextHeight();
        switch (measureMode) {
            case MeasureSpec.EXACTLY:
                height = measureSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(height, measureSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return height;
    }

    private boolean isRtl() {
        // Reads the layout direction from the resources configuration rather than the view; below
        // API 17 the layout is always left to right.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private void updatePositions() {
        circleY = getCircleY();
        circlePositions = getCirclePositions();
        textY = circleY + radius + secondaryTextPaddingTop;
        computeConnectors();
    }

    private int getCircleY() {
        // Centres the circle-plus-caption block inside the padding, then adds radius to land on
        // the circle centre; e.g. height 100, no padding, radius 10, caption gap 4, tallest
        // caption 30: (100 - 54) >> 1 = 23, plus 10 gives 33.
        return ((getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - (radius * 2 + secondaryTextPaddingTop + getMaxTextHeight())) >> 1) + getPaddingTop() + radius;
    }

    /**
     * Tallest caption layout in pixels, or 0 when no layouts have been built yet.
     */
    private int getMaxTextHeight() {
        int max = 0;
        if (secondaryLayouts == null || secondaryLayouts.length == 0) {
            return 0;
        }
        for (StaticLayout layout : secondaryLayouts) {
            max = Math.max(layout.getHeight(), max);
        }
        return max;
    }

    /**
     * Widest wrapped line of a caption, truncated to int; an empty caption yields 0, so callers
     * fall back to radius.
     */
    private int measureLayoutWidth(StaticLayout layout) {
        int lineWidth = 0;
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            lineWidth = (int) Math.max(layout.getLineWidth(i), lineWidth);
        }
        return lineWidth;
    }

    /**
     * Pins the first and last circles so their half-captions fit inside the padding, then spaces
     * inner circles by the truncated average gap; e.g. ends at 30 and 330 with 4 steps give 30,
     * 130, 230, 330. Truncation can leave the last gap a few pixels wider.
     */
    private int[] getCirclePositions() {
        int[] circlePositions = new int[stepCount];
        if (stepCount == 0)
            return circlePositions;
        circlePositions[0] = getStartCirclePosition();
        if (stepCount == 1)
            return circlePositions;
        circlePositions[stepCount - 1] = getEndCirclePosition();
        if (stepCount < 3)
            return circlePositions;
        // The distance is kept positive in both directions, and the RTL loop subtracts the spacing
        // instead of adding it.
        int distance = isRtl() ? circlePositions[0] - circlePositions[stepCount - 1] : circlePositions[stepCount - 1] - circlePositions[0];
        int space = (int) ((float) distance / (stepCount - 1));
        if (isRtl()) {
            for (int i = 1; i < stepCount - 1; i++)
                circlePositions[i] = circlePositions[i - 1] - space;
        } else {
            for (int i = 1; i < stepCount - 1; i++)
                circlePositions[i] = circlePositions[i - 1] + space;
        }
        return circlePositions;
    }

    private int getStartCirclePosition() {
        if (isRtl()) {
            // In RTL the first step starts at the right edge, mirroring the left-to-right start.
            return getMeasuredWidth() - getPaddingRight() - Math.max(measureLayoutWidth(secondaryLayouts[0]) >> 1, radius);
        } else
            return getPaddingLeft() + Math.max(measureLayoutWidth(secondaryLayouts[0]) >> 1, radius);
    }

    private int getEndCirclePosition() {
        if (isRtl())
            return getPaddingLeft() + Math.max(measureLayoutWidth(secondaryLayouts[secondaryLayouts.length - 1]) >> 1, radius);
        else
            return getMeasuredWidth() - getPaddingRight() - Math.max(measureLayoutWidth(secondaryLayouts[secondaryLayouts.length - 1]) >> 1, radius);
    }

    /**
     * Needs stepCount of at least 1; onMeasure only reaches this with a non-zero count, and one
     * step gives empty arrays.
     */
    private void computeConnectors() {
        connectorStarts = new int[stepCount - 1];
        connectorEnds = new int[stepCount - 1];
        for (int i = 1; i < stepCount; i++) {
            if (isRtl()) {
                // In RTL circle i lies to the right of circle i + 1, so the connector leaves its
                // left edge and ends at the next circle's right edge.
                connectorStarts[i - 1] = circlePositions[i - 1] - radius;
                connectorEnds[i - 1] = circlePositions[i] + radius;
            } else {
                connectorStarts[i - 1] = circlePositions[i - 1] + radius;
                connectorEnds[i - 1] = circlePositions[i] - radius;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getHeight() == 0 || stepCount == 0) {
            return;
        }
        // Circles are drawn first, so connectors paint over the outer half of each border stroke.
        for (int i = 0; i < stepCount; i++)
            drawStep(canvas, i, circlePositions[i], circleY);
        for (int i = 0; i < connectorStarts.length; i++) {
            // Moving forward, the connector leading into the target step fills from its start;
            // e.g. start 40, end 140, fraction 0.25 gives middle 65, solid 40 to 65 and dashed 65
            // to 140.
            if (animationIdle == 0 && i == (animatingStep - 1) && animatingStep > currentStep) {
                int middle = (int) (connectorStarts[i] + animationFraction * (connectorEnds[i] - connectorStarts[i]));
                drawConnector(canvas, connectorStarts[i], middle, circleY, false);
                drawConnector(canvas, middle, connectorEnds[i], circleY, true);
            } else if (animationIdle == 0 && i == animatingStep && animatingStep < currentStep) {
                int middle = (int) (connectorEnds[i] - animationFraction * (connectorEnds[i] - connectorStarts[i]));
                drawConnector(canvas, connectorStarts[i], middle, circleY, false);
                drawConnector(canvas, middle, connectorEnds[i], circleY, true);
            } else {
                // With no transition, connector i is solid only when it lies before currentStep.
                if (i < currentStep) {
                    drawConnector(canvas, connectorStarts[i], connectorEnds[i], circleY, false);
                } else
                    drawConnector(canvas, connectorStarts[i], connectorEnds[i], circleY, true);
            }
        }
    }

    private void drawStep(Canvas canvas, int index, int circleX, int circleY) {
        String stepText = String.valueOf(index + 1);
        // Circle, number and caption colours test index > currentStep, so the current step itself
        // already shows as done.
        fillPaint.setColor(index > currentStep ? circleFilledColor : doneStepCircleFilledColor);
        // The fill radius is reduced by half the border width so the fill ends where the stroke,
        // centred on radius, begins.
        canvas.drawCircle(circleX, circleY, radius - (circleBorderWidth >> 1), fillPaint);

        strokePaint.setStrokeWidth(circleBorderWidth);
        strokePaint.setColor(circleBorderColor);
        canvas.drawCircle(circleX, circleY, radius, strokePaint);

        stepNumberPaint.setColor(index > currentStep ? stepNumberTextColor : doneStepNumberTextColor);
        stepNumberPaint.setTextSize(stepNumberTextSize);
        stepNumberPaint.getTextBounds(stepText, 0, stepText.length(), textBounds);
        // Centres the glyph bounds on the circle; e.g. bounds top -20 and bottom 0 give a baseline
        // 10 px below the centre.
        canvas.drawText(stepText, circleX, this.circleY + textBounds.height() / 2 - textBounds.bottom, stepNumberPaint);

        // Recolouring the shared paint here recolours this step's caption, because its layout
        // draws with this paint.
        secondaryTextPaint.setColor(index > currentStep ? secondaryTextColor : doneStepSecondaryTextColor);
        StaticLayout layout = secondaryLayouts[index];
        canvas.save();
        // Moves the origin so the layout's left edge starts at the circle's x centre and its top
        // at textY.
        canvas.translate(circlePositions[index], textY);
        layout.draw(canvas);
        canvas.restore();
    }

    private void drawConnector(Canvas canvas, int lineStart, int lineEnd, int lineY, boolean dashLine) {
        linePaint.setColor(circleBorderColor);
        linePaint.setStrokeWidth(lineHeight);
        // The paint is shared, so the effect is cleared explicitly for solid segments rather than
        // left over from a dashed one.
        linePaint.setPathEffect(dashLine ? dashPathEffect : null);
        canvas.drawLine(lineStart, lineY, lineEnd, lineY, linePaint);
    }

    public void setCurrentStep(int step, boolean animated) {
        // Out-of-range steps are ignored and leave the current state unchanged.
        if (step < 0 || step >= stepCount) {
            return;
        }
        // Animation needs connector positions, which exist only after a measure pass; before that
        // the step is set directly.
        if (animated && connectorStarts != null) {
            // A jump of more than one step finishes any running animation and snaps without
            // animating.
            if (Math.abs(step - currentStep) > 1) {
                cancelAnimation();
                currentStep = step;
                invalidate();
            } else {
                // Requesting the current step builds no animator, so nothing moves and
                // animationIdle stays as it is.
                animatingStep = step;
                animateToStep(step);
                invalidate();
            }
        } else {
            currentStep = step;
            invalidate();
        }
    }

    private void animateToStep(final int step) {
        // end() on a running animator fires onAnimationEnd, so the previous target becomes
        // currentStep before the new animator is chosen.
        cancelAnimation();
        animator = createStepAnimator(step);
        if (animator == null) {
            return;
        }
        // Set only after an animator exists, so onDraw never splits a connector without a running
        // transition.
        animationIdle = 0;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationFraction = animation.getAnimatedFraction();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // currentStep changes only here, so circle colours switch once the connector has
                // finished filling or emptying.
                animationIdle = 1;
                currentStep = step;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(200).start();
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            // end() jumps to the final value and runs the end listener, unlike cancel() in
            // onDetachedFromWindow.
            animator.end();
        }
    }

    /**
     * The int range is built from the connector ends, but only the animated fraction is read;
     * equal steps yield null.
     */
    private ValueAnimator createStepAnimator(int step) {
        ValueAnimator animator = null;
        if (step > currentStep) {
            int index = step - 1;
            animator = ValueAnimator.ofInt(connectorStarts[index], connectorEnds[index]);
        } else if (step < currentStep) {
            animator = ValueAnimator.ofInt(connectorEnds[step], connectorStarts[step]);
        }
        return animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning())
            animator.cancel();
    }

    public void setSteps(List<String> steps) {
        // The given list is kept and then padded or trimmed in place; a positive stepCount set
        // earlier stays and decides the final length.
        this.steps = steps;
        adjustStepList();
        // Caption layouts and positions are rebuilt only in onMeasure, so a new layout pass is
        // requested.
        requestLayout();
    }

    public void setSteps(String... steps) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList that adjustStepList can
        // grow or shrink.
        setSteps(new ArrayList<>(Arrays.asList(steps)));
    }

    /**
     * Swaps in the demo colours and sizes from resources, sets the captions, then marks the last
     * step current without animation so every step shows as done.
     */
    public void setDemoSteps(List<String> steps) {
        final Resources resources = getResources();
        doneStepCircleFilledColor = resources.getColor(R.color.hcb_step_indicator_demo_done_step_circle_filled_color);
        doneStepNumberTextColor = resources.getColor(R.color.hcb_step_indicator_demo_done_step_number_text_color);
        circleBorderWidth = resources.getDimensionPixelSize(R.dimen.hcb_step_indicator_demo_circle_border_width);
        radius = resources.getDimensionPixelSize(R.dimen.hcb_step_indicator_demo_radius);
        lineWidth = resources.getDimensionPixelSize(R.dimen.hcb_step_indicator_demo_line_width);
        lineHeight = resources.getDimensionPixelSize(R.dimen.hcb_step_indicator_demo_line_height);
        stepNumberTextSize = resources.getDimensionPixelSize(R.dimen.hcb_step_indicator_demo_step_number_text_size);
        setSteps(steps);
        // Uses the list size after adjustStepList, so a padded list makes its last empty caption
        // the current step.
        setCurrentStep(steps.size() - 1, false);
    }

    public void setDemoSteps(String... steps) {
        setDemoSteps(new ArrayList<>(Arrays.asList(steps)));
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /**
     * Zero or negative resets the count to the caption list size, through adjustStepList.
     */
    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        adjustStepList();
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setCircleBorderWidth(int circleBorderWidth) {
        this.circleBorderWidth = circleBorderWidth;
        requestLayout();
    }

    /**
     * Number text size is not part of measurement, so a redraw is enough.
     */
    public void setStepNumberTextSize(int stepNumberTextSize) {
        this.stepNumberTextSize = stepNumberTextSize;
        invalidate();
    }

    public void setSecondaryTextSize(int secondaryTextSize) {
        this.secondaryTextSize = secondaryTextSize;
        requestLayout();
    }

    public void setCircleBorderColor(int circleBorderColor) {
        this.circleBorderColor = circleBorderColor;
        invalidate();
    }

    public void setCircleFilledColor(int circleFilledColor) {
        this.circleFilledColor = circleFilledColor;
        invalidate();
    }

    public void setDoneStepCircleFilledColor(int doneStepCircleFilledColor) {
        this.doneStepCircleFilledColor = doneStepCircleFilledColor;
        invalidate();
    }

    public void setStepNumberTextColor(int stepNumberTextColor) {
        this.stepNumberTextColor = stepNumberTextColor;
        invalidate();
    }

    public void setDoneStepNumberTextColor(int doneStepNumberTextColor) {
        this.doneStepNumberTextColor = doneStepNumberTextColor;
        invalidate();
    }

    public void setSecondaryTextColor(int secondaryTextColor) {
        this.secondaryTextColor = secondaryTextColor;
        invalidate();
    }

    public void setDoneStepSecondaryTextColor(int doneStepSecondaryTextColor) {
        this.doneStepSecondaryTextColor = doneStepSecondaryTextColor;
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        requestLayout();
    }

    /**
     * Connector thickness is not part of measurement either, so this setter only redraws.
     */
    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /**
     * The caption gap changes both measured height and textY, so it needs a new layout pass.
     */
    public void setSecondaryTextPaddingTop(int secondaryTextPaddingTop) {
        this.secondaryTextPaddingTop = secondaryTextPaddingTop;
        requestLayout();
    }
}
