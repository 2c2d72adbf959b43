/*
 * Holds a protobuf nano message with two optional fields and converts it to and from the wire
 * format: a nested Eventid$EventIdMessage at field 1 and a 64-bit counter at field 2. writeTo and
 * computeSerializedSize handle the fields in the same order and skip each null one, so the
 * computed size matches the bytes written. mergeFrom reads tags until the input ends and fills the
 * fields. The parseFrom helpers run that merge on a fresh instance.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class Eventid$ClientEventIdMessage extends ExtendableMessageNano<Eventid$ClientEventIdMessage> {
    /**
     * Shared zero-length array created on first use; volatile so a thread that sees it non-null
     * also sees the finished array.
     */
    private static volatile Eventid$ClientEventIdMessage[] _emptyArray;
    public Eventid$EventIdMessage base = null;
    public Long clientCounter = null;

    public static Eventid$ClientEventIdMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Eventid$ClientEventIdMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public Eventid$ClientEventIdMessage() {
        // -1 marks the serialized size as not yet computed, so the inherited size cache recomputes
        // it on first request.
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.base != null) {
            output.writeMessage(1, this.base);
        }
        if (this.clientCounter != null) {
            output.writeInt64(2, this.clientCounter.longValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.base != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
        }
        if (this.clientCounter != null) {
            // Example: clientCounter = 5 adds 2 bytes, one tag byte for field 2 and one varint
            // byte; a negative counter takes a 10-byte varint plus the tag.
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.clientCounter.longValue());
        }
        return size;
    }

    @Override
    public final Eventid$ClientEventIdMessage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with length-delimited wire type; a repeated occurrence merges
                // into the existing base instead of replacing it.
                case 10:
                    if (this.base == null) {
                        this.base = new Eventid$EventIdMessage();
                    }
                    input.readMessage(this.base);
                    break;
                // Tag 16 is field 2 as a varint; a later value overwrites an earlier one.
                case 16:
                    this.clientCounter = Long.valueOf(input.readInt64());
                    break;
                default:
                    // Unrecognised tags are kept by the superclass so writeTo emits them again; a
                    // false result ends the merge and returns what has been read so far.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static Eventid$ClientEventIdMessage parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Eventid$ClientEventIdMessage(), data);
    }

    public static Eventid$ClientEventIdMessage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new Eventid$ClientEventIdMessage().mergeFrom(input);
    }
}
