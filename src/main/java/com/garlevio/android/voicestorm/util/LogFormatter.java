package com.garlevio.android.voicestorm.util;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.IntConsumer;

/** The app's own recent log, as text for the debug screen. */
public final class LogFormatter {
    private LogFormatter() {
    }

    /**
     * Reads this process's log buffer (one line per entry) and reports the number of lines to
     * countCallback as it goes. Runs off the main thread.
     */
    public static CharSequence format(@Nullable IntConsumer countCallback) {
        StringBuilder text = new StringBuilder();
        int count = 0;
        try {
            // "-d" dumps the buffer and exits, so the reader reaches its end. "--pid" keeps only
            // this process's entries.
            Process process = new ProcessBuilder("logcat", "-d", "-v", "time", "--pid=" + android.os.Process.myPid())
                    .redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    text.append(line).append('\n');
                    // The count is reported every 100 lines and once more at the end. That last
                    // report comes even after a failure, and may be 0.
                    if (countCallback != null && ++count % 100 == 0) {
                        countCallback.accept(count);
                    }
                }
            }
        } catch (Exception e) {
            // A failure shows up in the returned text instead of being thrown.
            text.append("Log unavailable: ").append(e);
        }
        if (countCallback != null) {
            countCallback.accept(count);
        }
        return text;
    }
}
