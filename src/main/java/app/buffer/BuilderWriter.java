/*
 * Collects everything written to it in one public StringBuilder, so text sent through the Writer
 * API can be read back with toString. close and flush do nothing, so the writer stays usable after
 * close.
 */
package app.buffer;

import java.io.Serializable;
import java.io.Writer;

public final class BuilderWriter extends Writer implements Serializable {
    public final StringBuilder builder = new StringBuilder(4);

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void write(String str) {
        // A null string is skipped here, while the append overloads hand null straight to the
        // builder.
        if (str != null) {
            this.builder.append(str);
        }

    }

    @Override
    public final void write(char[] buffer, int offset, int len) {
        if (buffer != null) {
            this.builder.append(buffer, offset, len);
        }

    }

    @Override
    public final Writer append(CharSequence value) {
        this.builder.append(value);
        return this;
    }

    @Override
    public final Writer append(CharSequence value, int start, int end) {
        this.builder.append(value, start, end);
        return this;
    }

    @Override
    public final Writer append(char value) {
        this.builder.append(value);
        return this;
    }

    @Override
    public final String toString() {
        return this.builder.toString();
    }
}
