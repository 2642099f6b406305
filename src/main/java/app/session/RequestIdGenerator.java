/*
 * Builds a 22-character URL-safe Base64 id from a random UUID, replacing the first byte's high
 * four bits with VERSION_BITS.
 */
package app.session;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Generates random ids from UUIDs.
 */
public final class RequestIdGenerator {

  public static final byte VERSION_BITS = Byte.parseByte("01110000", 2);
  public static final byte LOW_NIBBLE_MASK = Byte.parseByte("00001111", 2);

  public String generateId() {
    UUID uuid = UUID.randomUUID();
    ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
    buffer.putLong(uuid.getMostSignificantBits());
    buffer.putLong(uuid.getLeastSignificantBits());
    byte[] bytes = buffer.array();
    // The 22 characters hold 132 bits, which are bytes 0 to 15 plus the top four bits of byte 16,
    // so the overwritten high nibble is still carried.
    bytes[16] = bytes[0]; // Set up last byte (overflow byte)
    bytes[0] = (byte) ((bytes[0] & LOW_NIBBLE_MASK) | VERSION_BITS); // Clear version, set new
    return new String(Base64.encode(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
        Charset.defaultCharset()).substring(0, 22);
  }
}
