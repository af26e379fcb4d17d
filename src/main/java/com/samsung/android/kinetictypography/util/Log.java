/*
 * Static logging helpers that write to Android's log under one fixed tag. The verbose, debug and
 * debug2 methods ignore their arguments and return 0. The info, warning and error methods build a
 * "prefix - message" line and pass it to the matching android.util.Log level. The prefix is the
 * caller's stack frame, the object's simple class name or the given tag. Throwables are expanded
 * into stack text by getStackTrace.
 */
package com.samsung.android.kinetictypography.util;

import android.os.Bundle;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class Log {

    /**
     * Every message uses this tag, and a tag argument only becomes the text prefix.
     */
    private static final String LOG_TAG = "Kinetic";
    public static final boolean releaseMode = true;

    /**
     * Verbose output is switched off, so each verbose overload writes nothing and returns 0.
     */
    public static int verbose(Object object, String msg) {
        return 0;
    }

    public static int verbose(Object object, Throwable throwable) {
        return 0;
    }

    public static int verbose(String tag, String msg) {
        return 0;
    }

    public static int verbose(String tag, Throwable throwable) {
        return 0;
    }

    /**
     * Debug overloads also write nothing and return 0, but callers still build their argument
     * strings.
     */
    public static int debug(Object object, String msg) {
        return 0;
    }

    public static int debug(Throwable throwable) {
        return 0;
    }

    public static int debug(String msg) {
        return 0;
    }

    public static int debug(Object object, Throwable throwable) {
        return 0;
    }

    public static int debug(Bundle bundle) {
        return 0;
    }

    public static int debug(String tag, String msg) {
        return 0;
    }

    public static int debug(String tag, Throwable throwable) {
        return 0;
    }

    public static int debug(String tag, Object msg) {
        return 0;
    }

    public static int debug(Object msg) {
        return 0;
    }

    public static int debug2(Object msg) {
        return 0;
    }

    /**
     * Prefixes the message with the calling method and its source position, both read from the
     * current stack.
     */
    public static int info(String msg) {
        StringBuilder stringBuilder;

        stringBuilder = new StringBuilder();
        // Frame 3 is taken as the caller. The lookup is written inline in each overload, because
        // moving it into a helper would add a frame and shift this index.
        StackTraceElement[] stElement = Thread.currentThread().getStackTrace();

        // With fewer than four frames the prefix is dropped, and the line starts with " - ".
        if (stElement.length >= 4) {
            String t = stElement[3].toString();
            // For "com.x.Foo.bar(Foo.java:12)", '(' is at 13 and the last '.' before it is at 9,
            // so "bar(Foo.java:12)" is kept. Searching backward from '(' skips the dot in the file
            // name.
            int bIndex = (t.indexOf('('));
            int dIndex = (t.lastIndexOf('.', bIndex));

            // If there is no '(', both indexes are -1 and substring(0) keeps the whole frame text.
            stringBuilder.append(t.substring(dIndex + 1));
        }
        stringBuilder.append(" - ");
        stringBuilder.append(msg);
        return android.util.Log.i(LOG_TAG, stringBuilder.toString());
    }

    /**
     * object must not be null, because its class supplies the prefix. An anonymous class has an
     * empty simple name, which gives an empty prefix.
     */
    public static int info(Object object, String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(object.getClass().getSimpleName().toString());
        stringBuilder.append(" - ");
        stringBuilder.append(msg);
        return android.util.Log.i(LOG_TAG, stringBuilder.toString());
    }

    /**
     * getStackTrace expands the throwable and each of its causes into the message body.
     */
    public static int info(Object object, Throwable throwable) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(object.getClass().getSimpleName().toString());
        stringBuilder.append(" - ");
        stringBuilder.append(getStackTrace(throwable));
        return android.util.Log.i(LOG_TAG, stringBuilder.toString());
    }

    /**
     * The tag is added as given, so a null tag appends "null".
     */
    public static int info(String tag, String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(tag);
        stringBuilder.append(" - ");
        stringBuilder.append(msg);
        return android.util.Log.i(LOG_TAG, stringBuilder.toString());
    }

    public static int info(String tag, Throwable throwable) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(tag);
        stringBuilder.append(" - ");
        stringBuilder.append(getStackTrace(throwable));
        return android.util.Log.i(LOG_TAG, stringBuilder.toString());
    }

    /**
     * Uses the same caller-frame prefix as info(String), written at warning level.
     */
    public static int warning(String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        StackTraceElement[] stElement = Thread.currentThread().getStackTrace();

        if (stElement.length >= 4) {
            String t = stElement[3].toString();
            int bIndex = (t.indexOf('('));
            int dIndex = (t.lastIndexOf('.', bIndex));

            stringBuilder.append(t.substring(dIndex + 1));
        }
        stringBuilder.append(" - ");
        stringBuilder.append(msg);
        return android.util.Log.w(LOG_TAG, stringBuilder.toString());
    }

    /**
     * The caller-frame prefix is followed by the throwable's stack text, at warning level.
     */
    public static int warning(Throwable throwable) {
        StringBuilder stringBuilder = new StringBuilder();
        StackTraceElement[] stElement = Thread.currentThread().getStackTrace();

        if (stElement.length >= 4) {
            String t = stElement[3].toString();
            int bIndex = (t.indexOf('('));
            int dIndex = (t.lastIndexOf('.', bIndex));

            stringBuilder.append(t.substring(dIndex + 1));
        }
        stringBuilder.append(" - ");
        stringBuilder.append(getStackTrace(throwable));
        return android.util.Log.w(LOG_TAG, stringBuilder.toString());
    }

    /**
     * These warning-level forms of the object and tag overloads follow the same prefix rules as
     * the info ones.
     */
    public static int warning(Object object, String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(object.getClass().getSimpleName().toString());
        stringBuilder.append(" - ");
        stringBuilder.append(msg);
        return android.util.Log.w(LOG_TAG, stringBuilder.toString());
    }

    public static int warning(Object object, Throwable throwable) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(object.getClass().getSimpleName().toString());
        stringBuilder.append(" - ");
        stringBuilder.append(getStackTrace(throwable));
        return android.util.Log.w(LOG_TAG, stringBuilder.toString());
    }

    public static int warning(String tag, String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(tag);
        stringBuilder.append(" - ");
        stringBuilder.append(msg);
        return android.util.Log.w(LOG_TAG, stringBuilder.toString());
    }

    public static int warning(String tag, Throwable throwable) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(tag);
        stringBuilder.append(" - ");
        stringBuilder.append(getStackTrace(throwable));
        return android.util.Log.w(LOG_TAG, stringBuilder.toString());
    }

    /**
     * The error-level forms keep the same prefix rules and write through android.util.Log.e.
     */
    public static int error(Object object, String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(object.getClass().getSimpleName().toString());
        stringBuilder.append(" - ");
        stringBuilder.append(msg);
        return android.util.Log.e(LOG_TAG, stringBuilder.toString());
    }

    public static int error(Object object, Throwable throwable) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(object.getClass().getSimpleName().toString());
        stringBuilder.append(" - ");
        stringBuilder.append(getStackTrace(throwable));
        return android.util.Log.e(LOG_TAG, stringBuilder.toString());
    }

    public static int error(String tag, String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(tag);
        stringBuilder.append(" - ");
        stringBuilder.append(msg);
        return android.util.Log.e(LOG_TAG, stringBuilder.toString());
    }

    public static int error(String tag, Throwable throwable) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(tag);
        stringBuilder.append(" - ");
        stringBuilder.append(getStackTrace(throwable));
        return android.util.Log.e(LOG_TAG, stringBuilder.toString());
    }

    /**
     * Frame 3 is again the caller of error, because the lookup is inline here as well.
     */
    public static int error(String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        StackTraceElement[] stElement = Thread.currentThread().getStackTrace();

        if (stElement.length >= 4) {
            String t = stElement[3].toString();
            int bIndex = (t.indexOf('('));
            int dIndex = (t.lastIndexOf('.', bIndex));

            stringBuilder.append(t.substring(dIndex + 1));
        }
        stringBuilder.append(" - ");
        stringBuilder.append(msg);
        return android.util.Log.e(LOG_TAG, stringBuilder.toString());
    }

    public static int error(Throwable throwable) {
        StringBuilder stringBuilder = new StringBuilder();
        StackTraceElement[] stElement = Thread.currentThread().getStackTrace();

        if (stElement.length >= 4) {
            String t = stElement[3].toString();
            int bIndex = (t.indexOf('('));
            int dIndex = (t.lastIndexOf('.', bIndex));

            stringBuilder.append(t.substring(dIndex + 1));
        }
        stringBuilder.append(" - ");
        stringBuilder.append(getStackTrace(throwable));
        return android.util.Log.e(LOG_TAG, stringBuilder.toString());
    }

    /**
     * Logs every frame of the current stack at debug level, one per line, including the frames for
     * getStackTrace and this method itself.
     */
    public static int printStackTrance() {
        StringBuilder stringBuilder;

        stringBuilder = new StringBuilder();
        StackTraceElement[] stElement = Thread.currentThread().getStackTrace();

        for (StackTraceElement element : stElement) {
            stringBuilder.append(element.toString()).append("\n");
        }
        return android.util.Log.d(LOG_TAG, stringBuilder.toString());
    }

    /**
     * Returns the string representation of the {@link Throwable} (include the
     * stack trace).
     *
     * @param throwable the throwable to log.
     * @return the string representation of the throwable.
     */
    public static String getStackTrace(Throwable throwable) {
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        Throwable cause = throwable;
        // Walks the cause chain and prints each throwable in turn. A null throwable gives an empty
        // string.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String stacktraceAsString = result.toString();
        printWriter.close();
        return stacktraceAsString;
    }
}
