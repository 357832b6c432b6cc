/*
 * Stream helpers that copy all characters or bytes from a source to a sink through a fixed buffer
 * and count what was moved. They also decode a byte stream into a String and close resources while
 * ignoring I/O errors. The int-returning copy methods wrap the long-returning copyLarge ones,
 * which end in the two buffer loops. None of the copy methods closes or flushes the streams, so
 * the caller owns both ends.
 */
package com.lorvonix.lib.util.impl.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public class IOUtils {
    public static final int EOF = -1;
    public static final String LINE_SEPARATOR;

    static {
        AppMethodBeat.i(6425);
        AppMethodBeat.i(660667);
        // Printing an empty line captures the separator that PrintWriter.println writes, which is
        // the system line separator, for example a single newline on Linux-based systems. The 4 is
        // only the StringWriter's initial capacity.
        StringWriter buf = new StringWriter(4);
        PrintWriter out = new PrintWriter(buf);
        out.println();
        LINE_SEPARATOR = buf.toString();
        out.close();
        AppMethodBeat.o(660667);
        AppMethodBeat.o(6425);
    }

    /**
     * Null is ignored and only IOException is swallowed; a runtime exception thrown by close still
     * propagates.
     */
    public static void closeQuietly(Closeable closeable) {
        AppMethodBeat.i(6415);
        AppMethodBeat.i(660651);
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
        AppMethodBeat.o(660651);
        AppMethodBeat.o(6415);
    }

    /**
     * Reads the input to its end, so it suits only streams whose full content fits in memory; the
     * stream is left open afterwards.
     */
    public static String toString(InputStream input, Charset encoding) throws IOException {
        AppMethodBeat.i(6416);
        AppMethodBeat.i(660652);
        StringWriter sw = new StringWriter();
        copy(input, sw, encoding);
        String stringBuilderWriter = sw.toString();
        AppMethodBeat.o(660652);
        AppMethodBeat.o(6416);
        return stringBuilderWriter;
    }

    public static void copy(InputStream input, Writer output, Charset inputEncoding) throws IOException {
        AppMethodBeat.i(6417);
        AppMethodBeat.i(660654);
        copy(new InputStreamReader(input, inputEncoding), output);
        AppMethodBeat.o(660654);
        AppMethodBeat.o(6417);
    }

    public static int copy(Reader input, Writer output) throws IOException {
        AppMethodBeat.i(6418);
        AppMethodBeat.i(660655);
        long count = copyLarge(input, output);
        // The whole input has already been copied at this point. A count above Integer.MAX_VALUE,
        // such as 3,000,000,000 chars, only changes the result to -1, so use copyLarge when sizes
        // can be that big.
        if (count > 2147483647L) {
            AppMethodBeat.o(660655);
            AppMethodBeat.o(6418);
            return -1;
        }
        int i = (int) count;
        AppMethodBeat.o(660655);
        AppMethodBeat.o(6418);
        return i;
    }

    public static long copyLarge(Reader input, Writer output) throws IOException {
        AppMethodBeat.i(6419);
        AppMethodBeat.i(660657);
        long copyLarge = copyLarge(input, output, new char[512]);
        AppMethodBeat.o(660657);
        AppMethodBeat.o(6419);
        return copyLarge;
    }

    /**
     * Each read fills at most buffer.length chars, and exactly the number returned is written. The
     * loop ends only when read returns -1, and the running total is a long, so it keeps counting
     * past Integer.MAX_VALUE.
     */
    public static long copyLarge(Reader input, Writer output, char[] buffer) throws IOException {
        AppMethodBeat.i(6420);
        AppMethodBeat.i(660659);
        long count = 0;
        while (true) {
            int read = input.read(buffer);
            int n = read;
            if (-1 == read) {
                AppMethodBeat.o(660659);
                AppMethodBeat.o(6420);
                return count;
            }
            output.write(buffer, 0, n);
            count += (long) n;
        }
    }

    public static int copy(InputStream input, OutputStream output) throws IOException {
        AppMethodBeat.i(6421);
        AppMethodBeat.i(660660);
        long count = copyLarge(input, output);
        if (count > 2147483647L) {
            AppMethodBeat.o(660660);
            AppMethodBeat.o(6421);
            return -1;
        }
        int i = (int) count;
        AppMethodBeat.o(660660);
        AppMethodBeat.o(6421);
        return i;
    }

    public static long copyLarge(InputStream input, OutputStream output) throws IOException {
        AppMethodBeat.i(6422);
        AppMethodBeat.i(660662);
        // The default byte buffer is 512, matching the 512-char buffer used on the Reader path.
        long copy = copy(input, output, 512);
        AppMethodBeat.o(660662);
        AppMethodBeat.o(6422);
        return copy;
    }

    /**
     * A negative bufferSize throws NegativeArraySizeException before any byte is read.
     */
    public static long copy(InputStream input, OutputStream output, int bufferSize) throws IOException {
        AppMethodBeat.i(6423);
        AppMethodBeat.i(660663);
        long copyLarge = copyLarge(input, output, new byte[bufferSize]);
        AppMethodBeat.o(660663);
        AppMethodBeat.o(6423);
        return copyLarge;
    }

    public static long copyLarge(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        AppMethodBeat.i(6424);
        AppMethodBeat.i(660665);
        long count = 0;
        while (true) {
            int read = input.read(buffer);
            int n = read;
            if (-1 == read) {
                AppMethodBeat.o(660665);
                AppMethodBeat.o(6424);
                return count;
            }
            output.write(buffer, 0, n);
            count += (long) n;
        }
    }
}
