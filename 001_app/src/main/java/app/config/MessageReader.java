package app.config;

import java.io.UnsupportedEncodingException;

/**
 * Reads a message written by MessageWriter one field at a time: next() steps to the following
 * field and keeps its value, which the getters return in the type the caller expects.
 */
public final class MessageReader {

    private final byte[] data;
    private int pos;
    private final int end;
    /** The number of the field next() stepped to. */
    public int field;
    private long number;
    private int start;
    private int length;

    public MessageReader(byte[] data) {
        this(data, 0, data.length);
    }

    MessageReader(byte[] data, int offset, int length) {
        this.data = data;
        this.pos = offset;
        this.end = offset + length;
    }

    /** Steps to the next field; false at the end of the message. */
    public boolean next() {
        if (pos >= end) {
            return false;
        }
        long tag = readVarint();
        field = (int) (tag >>> 3);
        if ((tag & 7) == 2) {
            length = (int) readVarint();
            start = pos;
            pos += length;
        } else {
            number = readVarint();
        }
        return true;
    }

    public long getLong() {
        return number;
    }

    public int getInt() {
        return (int) number;
    }

    public boolean getBoolean() {
        return number != 0;
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[length];
        System.arraycopy(data, start, bytes, 0, length);
        return bytes;
    }

    public String getString() {
        try {
            return new String(data, start, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public MessageReader getMessage() {
        return new MessageReader(data, start, length);
    }

    private long readVarint() {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = data[pos++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }
}
