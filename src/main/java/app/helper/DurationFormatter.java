package app.helper;

import java.util.Locale;

public class DurationFormatter {

    /** Seconds as hours, minutes and seconds: 3725 gives "01:02:05". */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
