// Stand-in for forecastchart's ForecastChartComponent (com.oxeanbits.forecastchart.ui.component),
// written for this project from its callers; the library is not served by Maven Central. The
// library draws the chart; this is a plain view that only holds what it is given (the actual and
// forecasted lines, the end-date bar and the formatting settings) and draws nothing.
// Callers configure it inside Kotlin's with(chart) { } next to Anvil's margin/size/backgroundColor
// and the app's View.getString, so it declares no member of those names (and no getter that would
// make a Kotlin property of the setter names below).
package com.oxeanbits.forecastchart.ui.component;

import android.content.Context;
import android.view.View;

import com.oxeanbits.forecastchart.model.ChartEntry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ForecastChartComponent extends View {

    private List<ChartEntry> actualEntries = Collections.emptyList();
    private String actualLabel;
    private int actualColor;
    private List<ChartEntry> forecastedEntries = Collections.emptyList();
    private String forecastedLabel;
    private int forecastedColor;
    private ChartEntry endDateEntry;
    private String endDateLabel;
    private String unitText;
    private String datePattern;
    private DecimalFormat valueFormat;
    private boolean zoomOn;

    public ForecastChartComponent(Context context) {
        super(context);
    }

    /** The measured quantities, in the order given. */
    public void actualLine(List<ChartEntry> entries, String label, int color) {
        actualEntries = copy(entries);
        actualLabel = label;
        actualColor = color;
    }

    /** The forecasted quantities, in the order given. */
    public void forecastedLine(List<ChartEntry> entries, String label, int color) {
        forecastedEntries = copy(entries);
        forecastedLabel = label;
        forecastedColor = color;
    }

    /** A bar at x (the end date's timestamp) of height y (the planned quantity). */
    public void endDateBar(float x, float y, String label) {
        endDateEntry = new ChartEntry(x, y);
        endDateLabel = label;
    }

    /** The unit shown with the quantities. */
    public void unit(String unit) {
        unitText = unit;
    }

    /** The date pattern for the x axis. */
    public void dateFormat(String pattern) {
        datePattern = pattern;
    }

    /** The format for the quantities. */
    public void decimalFormat(DecimalFormat format) {
        valueFormat = format;
    }

    public void zoomEnabled(boolean enabled) {
        zoomOn = enabled;
    }

    // Read back what was given (for tests).

    public List<ChartEntry> getActualEntries() {
        return actualEntries;
    }

    public String getActualLabel() {
        return actualLabel;
    }

    public int getActualColor() {
        return actualColor;
    }

    public List<ChartEntry> getForecastedEntries() {
        return forecastedEntries;
    }

    public String getForecastedLabel() {
        return forecastedLabel;
    }

    public int getForecastedColor() {
        return forecastedColor;
    }

    /** The end-date bar as (x, y), or null when none was given. */
    public ChartEntry getEndDateEntry() {
        return endDateEntry;
    }

    public String getEndDateLabel() {
        return endDateLabel;
    }

    public String getUnitText() {
        return unitText;
    }

    public String getDatePattern() {
        return datePattern;
    }

    public DecimalFormat getValueFormat() {
        return valueFormat;
    }

    public boolean isZoomOn() {
        return zoomOn;
    }

    private static List<ChartEntry> copy(List<ChartEntry> entries) {
        if (entries == null) return Collections.emptyList();
        return Collections.unmodifiableList(new ArrayList<>(entries));
    }
}
