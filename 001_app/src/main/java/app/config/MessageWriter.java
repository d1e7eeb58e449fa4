package app.config;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Writes one field-numbered message: each value is a tag (field number and wire type), then a
 * varint for numbers, or a varint length and the bytes for strings (UTF-8), bytes and nested
 * messages. MessageReader reads it back.
 */
public final class MessageWriter {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public static MessageWriter create() {
        return new MessageWriter();
    }

    /** Numbers: int, short and long alike; a negative value takes ten bytes. */
    public MessageWriter putLong(int field, long value) {
        writeVarint(field << 3);
        writeVarint(value);
        return this;
    }

    public MessageWriter putInt(int field, int value) {
        return putLong(field, value);
    }

    public MessageWriter putShort(int field, int value) {
        return putLong(field, (short) value);
    }

    public MessageWriter writeBytes(int field, byte[] value) {
        writeVarint(field << 3 | 2);
        writeVarint(value.length);
        out.write(value, 0, value.length);
        return this;
    }

    public MessageWriter writeString(int field, String value) {
        try {
            return writeBytes(field, value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public MessageWriter writeMessage(int field, byte[] message) {
        return writeBytes(field, message);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void writeVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
