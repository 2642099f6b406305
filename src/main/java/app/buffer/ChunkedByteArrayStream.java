/*
 * Keeps written bytes in a list of byte-array chunks, so growing never copies earlier data. write
 * fills currentChunk and calls addChunk when it is full, and toByteArray joins the used part of
 * each chunk into one array. count is the total number of bytes written and bufferOffset is the
 * stream position where currentChunk begins, so count - bufferOffset is the write position inside
 * it.
 */
package app.buffer;

import java.util.Iterator;

public final class ChunkedByteArrayStream extends ChunkedOutputStream {
    @Override
    public final synchronized void write(int b) {
        int inBufferPos = this.count - this.bufferOffset;
        // A full chunk moves the stream on to the next one; count + 1 asks for room for this
        // single byte.
        if (inBufferPos == this.currentChunk.length) {
            this.addChunk(this.count + 1);
            inBufferPos = 0;
        }

        this.currentChunk[inBufferPos] = (byte) b;
        ++this.count;
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) {
        // The offset + length >= 0 check catches an int overflow of the sum that would otherwise
        // pass the bound check.
        if (offset >= 0 && offset <= buffer.length && length >= 0 && offset + length <= buffer.length && offset + length >= 0) {
            if (length == 0) {
                return;
            }

            synchronized (this) {
                int newCount = this.count + length;
                int remaining = length;
                int inBufferPos = this.count - this.bufferOffset;

                while (remaining > 0) {
                    // Each pass copies as much as fits in the current chunk. For example, with the
                    // first 1024-byte chunk holding 1000 bytes, a 100-byte write copies 24 bytes,
                    // then addChunk(1100) allocates max(2048, 1100) = 2048 bytes for the other 76.
                    int copyLength = Math.min(remaining, this.currentChunk.length - inBufferPos);
                    System.arraycopy(buffer, offset + length - remaining, this.currentChunk, inBufferPos, copyLength);
                    remaining -= copyLength;
                    if (remaining > 0) {
                        this.addChunk(newCount);
                        inBufferPos = 0;
                    }
                }

                // count changes only after every byte is copied.
                this.count = newCount;
                return;
            }
        }

        throw new IndexOutOfBoundsException();
    }

    @Override
    public final synchronized byte[] toByteArray() {
        if (this.count == 0) {
            return EMPTY_BYTES;
        } else {
            byte[] newBuf = new byte[this.count];
            int remaining = this.count;
            int pos = 0;
            Iterator<byte[]> iterator = this.chunks.iterator();

            while (iterator.hasNext()) {
                byte[] buf = iterator.next();
                // The last chunk is usually only partly filled, so no more than the remaining
                // count is taken from each chunk.
                int c = Math.min(buf.length, remaining);
                System.arraycopy(buf, 0, newBuf, pos, c);
                pos += c;
                remaining -= c;
                if (remaining == 0) {
                    break;
                }
            }

            return newBuf;
        }
    }

    /**
     * The first 1024-byte chunk is created here, so currentChunk is set before any write.
     */
    public ChunkedByteArrayStream() {
        synchronized (this) {
            this.addChunk(1024);
        }
    }
}
