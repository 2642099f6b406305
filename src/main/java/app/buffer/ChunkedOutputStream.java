/*
 * Holds the chunk list and position fields that subclasses write into. addChunk reuses a chunk
 * already in the list when index is not the last one and otherwise appends a new chunk. toString
 * decodes toByteArray with the platform default charset.
 */
package app.buffer;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

public abstract class ChunkedOutputStream extends OutputStream {
    public final ArrayList<byte[]> chunks = new ArrayList<>();
    public int index;
    public byte[] currentChunk;
    public int count;
    public int bufferOffset;
    public static final byte[] EMPTY_BYTES = new byte[0];

    public abstract byte[] toByteArray();

    @Override
    public final void close() {
    }

    // Moves on to the next chunk, reusing a stored one or allocating a new, larger one.
    public final void addChunk(int minimumCapacity) {
        if (this.index < this.chunks.size() - 1) {
            this.bufferOffset += this.currentChunk.length;
            this.currentChunk = this.chunks.get(++this.index);
        } else {
            int newLen = minimumCapacity;
            // The first chunk gets exactly minimumCapacity bytes; each later new chunk is the
            // larger of double the current chunk and the bytes still needed past bufferOffset.
            if (this.currentChunk == null) {
                this.bufferOffset = 0;
            } else {
                newLen = Math.max(this.currentChunk.length << 1, minimumCapacity - this.bufferOffset);
                this.bufferOffset += this.currentChunk.length;
            }

            ++this.index;
            this.currentChunk = new byte[newLen];
            this.chunks.add(this.currentChunk);
        }

    }

    @Override
    @Deprecated
    public final String toString() {
        return new String(this.toByteArray(), Charset.defaultCharset());
    }
}
