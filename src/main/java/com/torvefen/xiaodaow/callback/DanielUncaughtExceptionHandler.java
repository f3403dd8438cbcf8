/*
 * Handles uncaught exceptions by writing the throwable's stack trace and message to error.txt on
 * external storage, then killing the current process.
 */
package com.torvefen.xiaodaow.callback;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

public class DanielUncaughtExceptionHandler
        implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        System.out.println("哥们捕获了一个异常");
        try {
            File file = getErrorFile();
            PrintWriter pw;
            // PrintWriter(File) truncates an existing file, so each crash overwrites the one
            // before.
            pw = new PrintWriter(file);
            ex.printStackTrace(pw);
            if (ex.getMessage() != null) {
                pw.write(ex.getMessage());
            }
            pw.flush();
            pw.close();
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, only that failure is printed; the process is still
            // killed below.
            e.printStackTrace();
        }

        // The process ends here, so no other handler gets this throwable from this method.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The path is FenvaVex/temp/error.txt under external storage; the folders are created when
     * absent.
     */
    private static File getErrorFile() {
        File directory = new File(Environment.getExternalStorageDirectory()
                + "/FenvaVex" + "/temp");
        if (!directory.exists())
            directory.mkdirs();
        File file = new File(directory, "error" + ".txt");
        return file;
    }

}
