// Stand-in for MPAndroidChart's PercentFormatter, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/** Formats a pie value (already a percentage when the chart uses percent values) as "12.3 %". */
public class PercentFormatter {
    public PercentFormatter() {
    }

    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
