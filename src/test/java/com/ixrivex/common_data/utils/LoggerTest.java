/*
 * Writes through Logger's file, error and debug calls, then reads the day's log file back as UTF-8
 * to see which lines reached it.
 */
package com.ixrivex.common_data.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void fileLinesAndErrorsGoToTheDayFileOtherLevelsDoNot() throws Exception {
        Logger.initFileLogger();
        File file = Logger.getLogFile();
        assertNotNull(file);

        Logger.logFile("Room", "enter 1001");
        Logger.logWithException("Net", "request failed", new IllegalStateException("timeout"));
        Logger.logDebug("Room", "debug only");

        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Lines take the form level letter, slash, tag, colon, message; the error line is followed
        // by the exception's class and message, and the debug text is left out.
        assertTrue(text.contains("I/Room: enter 1001"));
        assertTrue(text.contains("E/Net: request failed"));
        assertTrue(text.contains("java.lang.IllegalStateException: timeout"));
        assertFalse(text.contains("debug only"));
    }
}
