/*
 * Appends timestamped text entries to a single file at the root of external storage and reads it
 * back whole. One instance is created eagerly in a static field and shared through `getLogger`.
 * Each call opens and closes the file itself, so no handle is held between calls. The
 * `IgnoreHistory` variants truncate the file before writing.
 */
package com.lorvonix.lib.util;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class DiskLogger {

    private static DiskLogger logger = new DiskLogger();

    private File logFile;

    private DiskLogger() {
        if (logFile == null) {
            synchronized (DiskLogger.class) {
                if (logFile == null) {
                    logFile = new File(Environment.getExternalStorageDirectory(), "log_ymm.txt");
                }
            }
        }
    }

    public static DiskLogger getLogger() {
        return logger;
    }

    public String getLog() {

        StringBuilder sb = new StringBuilder();
        FileInputStream fis = null;
        try {
            // Returns whatever was read before any exception, so a missing file yields "". Bytes
            // are decoded with the platform default charset.
            fis = new FileInputStream(logFile);
            InputStreamReader reader = new InputStreamReader(fis);
            char[] buf = new char[4096];
            int len = 0;
            while ((len = (reader.read(buf))) != -1) {
                sb.append(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return sb.toString();
    }

    public void log(String s) {
        doLog(s);
    }

    public void logIgnoreHistory(String s) {
        clearAll();
        doLog(s);
    }

    public void doLog(String s) {
        FileWriter fw = null;
        try {
            // Append mode. Each entry is "yyyy-MM-dd HH:mm:ss: message\r\n", and write failures
            // are silently dropped.
            fw = new FileWriter(logFile, true);
            Date date = new Date();
            String log = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            fw.append(log + ": " + s + "\r\n");
        } catch (IOException e) {
        } finally {
            closeQuietly(fw);
        }
    }

    public void clearAll() {
        FileWriter fw = null;
        try {
            // Opening without append truncates the file to zero length.
            fw = new FileWriter(logFile, false);
            fw.write("");
        } catch (IOException e) {
        } finally {
            closeQuietly(fw);
        }
    }

    private void closeQuietly(Closeable c) {
        if (null != c) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    public void logException(Throwable e, boolean ignoreHistory) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The full printed stack trace, causes included, becomes one multi-line entry. With
        // `ignoreHistory` set, the file is cleared first.
        e.printStackTrace(pw);

        if (ignoreHistory) {
            logIgnoreHistory(sw.toString());
        } else {
            log(sw.toString());
        }
    }

}
