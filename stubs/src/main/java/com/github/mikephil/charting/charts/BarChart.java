// Stand-in for MPAndroidChart v3.1.0 (not served): only the members this app calls. A bar chart that
// draws its axes, grid, bars, value labels, legend and description from the data it is given; it has
// no gestures, so it always shows the whole data.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {

    private BarData data;
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private String noDataText = "No chart data available.";
    private boolean drawValueAboveBar = true;
    private boolean fitBars;
    /** 0..1 while animateXY runs: bars grow to their height. */
    private float phase = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Without explicit x bounds, the x range is cut to the outer edges of the first and last bar. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    /** The chart has no gestures (it always shows the whole data), so these three change nothing. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Only the bar heights animate, over the longer of the two durations. In the library, animateX
     * also reveals the bars one by one along x, and each axis runs on its own duration.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float px(float dp) {
        return dp * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<BarEntry> all = new ArrayList<>();
        if (data != null) {
            for (IBarDataSet set : data.getDataSets()) {
                all.addAll(set.getEntries());
            }
        }
        if (all.isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(px(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float dataMinX = Float.MAX_VALUE, dataMaxX = -Float.MAX_VALUE, dataMaxY = 0f, dataMinY = 0f;
        for (BarEntry e : all) {
            dataMinX = Math.min(dataMinX, e.getX());
            dataMaxX = Math.max(dataMaxX, e.getX());
            dataMaxY = Math.max(dataMaxY, e.getY());
            dataMinY = Math.min(dataMinY, e.getY());
        }
        // With fitBars off, the library cuts the x range at the centres of the first and last bar,
        // so their outer halves fall outside. This stub pads by 0.5 on each side instead; for
        // example, bars at x 0..4 span -0.5..4.5.
        float half = fitBars ? data.getBarWidth() / 2f : 0.5f;
        float minX = xAxis.minimumOr(dataMinX - half), maxX = xAxis.maximumOr(dataMaxX + half);
        float minY = axisLeft.minimumOr(dataMinY);
        float maxY = axisLeft.maximumOr(dataMaxY + (dataMaxY - dataMinY) * axisLeft.getSpaceTop() / 100f);
        if (maxY <= minY) maxY = minY + 1f;
        if (maxX <= minX) maxX = minX + 1f;

        // Room for the labels around the content area.
        float[] yValues = labelValues(axisLeft, minY, maxY);
        paint.setTextSize(px(axisLeft.getTextSize()));
        float yLabelWidth = 0f;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()
                && axisLeft.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            for (float v : yValues) {
                yLabelWidth = Math.max(yLabelWidth, paint.measureText(axisLeft.getValueFormatter().getAxisLabel(v, axisLeft)));
            }
        }
        float xLabelHeight = px(xAxis.getTextSize()) * 2f + px(4);
        float legendHeight = px(16);
        float top = px(8) + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight : 0f);
        float bottom = getHeight() - legendHeight - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelHeight : 0f);
        RectF content = new RectF(px(8) + yLabelWidth, top, getWidth() - px(8), bottom);

        // Horizontal grid lines and y labels.
        paint.setStrokeWidth(1f);
        paint.setTextAlign(axisLeft.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : yValues) {
            float y = content.bottom - (v - minY) / (maxY - minY) * content.height();
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                float x = axisLeft.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART ? content.left - px(4) : content.left + px(4);
                canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(v, axisLeft), x, y + paint.getTextSize() / 3f, paint);
            }
        }
        // Vertical grid lines and x labels.
        paint.setTextSize(px(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v : labelValues(xAxis, minX, maxX)) {
            float x = content.left + (v - minX) / (maxX - minX) * content.width();
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
                paint.setColor(xAxis.getTextColor());
                float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom + paint.getTextSize() + px(2) : content.top - px(4);
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(v, xAxis), x, y, paint);
                canvas.restore();
            }
        }
        // Axis lines.
        paint.setColor(Color.GRAY);
        if (axisLeft.isEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        // The right axis gets only this line, and every set is scaled on the left axis. The
        // library draws right-axis labels by default and scales sets bound to that axis on it.
        if (axisRight.isEnabled()) canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        if (xAxis.isEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }

        // Bars with their value labels, clipped to the content area.
        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        float barHalf = data.getBarWidth() / 2f / (maxX - minX) * content.width();
        for (IBarDataSet set : data.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            // Value labels are drawn for every bar, however many there are. The library skips them
            // once the entry count reaches its max visible count, which is 100 by default.
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float cx = content.left + (e.getX() - minX) / (maxX - minX) * content.width();
                float yTop = content.bottom - (Math.min(e.getY(), maxY) * phase - minY) / (maxY - minY) * content.height();
                paint.setColor(set.getColor(i));
                canvas.drawRect(cx - barHalf, Math.max(yTop, content.top), cx + barHalf, content.bottom, paint);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(px(set.getValueTextSize()));
                float ly = drawValueAboveBar ? yTop - px(4) : yTop + paint.getTextSize() + px(2);
                canvas.drawText(set.getValueFormatter().getBarLabel(e), cx, ly, paint);
            }
        }
        canvas.restore();

        // Legend: one colour square and label per data set, bottom left.
        paint.setTextSize(px(10));
        paint.setTextAlign(Paint.Align.LEFT);
        float lx = px(8), ly = getHeight() - legendHeight / 2f;
        for (IBarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor(0));
            canvas.drawRect(lx, ly - px(4), lx + px(8), ly + px(4), paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(set.getLabel(), lx + px(12), ly + px(4), paint);
            lx += px(24) + paint.measureText(set.getLabel());
        }
        // Description, bottom right.
        if (description != null && description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(px(description.getTextSize()));
            paint.setColor(description.getTextColor());
            canvas.drawText(description.getText(), getWidth() - px(8), getHeight() - px(4), paint);
        }
    }

    /**
     * Forced: exactly labelCount values spread evenly over min..max. Otherwise the values are the
     * multiples of range / labelCount (at least the granularity) that fall within min..max.
     */
    private static float[] labelValues(AxisBase axis, float min, float max) {
        int count = Math.max(axis.getLabelCount(), 2);
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + i * (max - min) / (count - 1);
            }
            return values;
        }
        // The step is used as computed, not rounded. The library rounds it to a round number: for
        // 0..11 with 6 labels this gives 0, 1.83, 3.67, ... here, but 0, 2, 4, ..., 10 there.
        float step = Math.max((max - min) / count, axis.getGranularity());
        if (step <= 0f) return new float[]{min};
        List<Float> list = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-3; v += step) {
            list.add((float) v);
        }
        float[] values = new float[list.size()];
        for (int i = 0; i < values.length; i++) values[i] = list.get(i);
        return values;
    }
}
