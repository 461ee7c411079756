// Stand-in for forecastchart's ChartEntry (com.oxeanbits.forecastchart.model), written for this
// project from its callers; the library is not served by Maven Central. One chart point: x is a
// timestamp from DateFormatter.stringToTimestamp, y a quantity.
package com.oxeanbits.forecastchart.model;

public final class ChartEntry {

    public final float x;
    public final float y;

    public ChartEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChartEntry)) return false;
        ChartEntry entry = (ChartEntry) other;
        return Float.compare(x, entry.x) == 0 && Float.compare(y, entry.y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.hashCode(x) + Float.hashCode(y);
    }

    @Override
    public String toString() {
        return "ChartEntry(x=" + x + ", y=" + y + ")";
    }
}
