/*
 * Checks that WriteFile replaces a file in the app's files directory and calls back with its
 * absolute path, and that ReadFile logs the file's content or the text null.
 */
package com.jh.jmcatcher;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RNWriteFileTest {
    private final RNWriteFile files = new ReactHost().get("RNWriteFile");

    @Test
    public void writeReplacesTheFileAndCallsBackWithItsPath() throws Exception {
        List<Object> paths = new ArrayList<>();
        files.WriteFile("{\"fileName\":\"a.txt\",\"content\":\"first version\"}", args -> paths.add(args[0]));
        // Writes to the same name again, so the file is overwritten; the non-ASCII content checks
        // that UTF-8 bytes are written.
        files.WriteFile("{\"fileName\":\"a.txt\",\"content\":\"二\"}", args -> paths.add(args[0]));

        File file = new File(files.context.getFilesDir(), "a.txt");
        assertEquals(List.of(file.getAbsolutePath(), file.getAbsolutePath()), paths);
        assertEquals("二", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void readLogsTheContentOrNull() {
        files.WriteFile("{\"fileName\":\"b.txt\",\"content\":\"hello\"}", args -> { });
        files.ReadFile("b.txt");
        files.ReadFile("missing.txt");

        // Log lines under s: arrive in call order, one per ReadFile.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("s:");
        assertEquals("hello", logs.get(0).msg);
        assertEquals("null", logs.get(1).msg);
    }
}
