/*
 * Starts a thread that throws, waits for it to end, and reads error.txt under FenvaVex/temp in
 * external storage, which must hold the exception's class and message. The test installs no
 * handler of its own, so the handler set up for the running app must have caught the crash.
 */
package com.torvefen.xiaodaow.callback;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

/** A crash in any thread of the running app leaves its stack trace in the crash log. */
@RunWith(RobolectricTestRunner.class)
public class DanielUncaughtExceptionHandlerTest {

    @Test
    public void aCrashIsWrittenToTheCrashLog() throws Exception {
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("upload queue broke");
            }
        });
        crashing.start();
        // A thread's uncaught exception handler runs before the thread ends, so after join the log
        // has been written.
        crashing.join();

        File log = new File(Environment.getExternalStorageDirectory(), "FenvaVex/temp/error.txt");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The log's text is the failure message, so a miss shows what was written.
        assertTrue(text, text.contains("IllegalStateException: upload queue broke"));
    }
}
