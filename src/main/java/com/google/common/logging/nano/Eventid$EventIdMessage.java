/*
 * Holds a protobuf nano message of three numeric fields and reads and writes it in wire format: a
 * 64-bit time in field 1 and fixed 32-bit values in fields 2 and 3. writeTo and
 * computeSerializedSize both emit all three fields in field order, so they must change together.
 * mergeFrom fills the fields by tag and keeps other tags as unknown fields.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;

public final class Eventid$EventIdMessage extends ExtendableMessageNano<Eventid$EventIdMessage> {
    /**
     * Exposes this type as an extension payload that other extendable messages can carry under the
     * given field number.
     */
    public static final Extension<?, Eventid$EventIdMessage> messageSetExtension = Extension.createMessageTyped(11, Eventid$EventIdMessage.class, 33251034L);
    /**
     * Zero-length array built once at class load, so emptyArray needs no locking.
     */
    private static final Eventid$EventIdMessage[] EMPTY_ARRAY = new Eventid$EventIdMessage[0];
    public Integer processId = null;
    public Integer serverIp = null;
    public Long timeUsec = null;

    public static Eventid$EventIdMessage[] emptyArray() {
        return EMPTY_ARRAY;
    }

    public Eventid$EventIdMessage() {
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fixed32 values always take 4 bytes after the tag, whatever their value.
        output.writeInt64(1, this.timeUsec);
        output.writeFixed32(2, this.serverIp);
        output.writeFixed32(3, this.processId);
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Example: timeUsec = 1 gives 2 bytes and each fixed32 field gives 5 bytes, so 12 bytes
        // before any stored unknown fields.
        return (((super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.timeUsec)) + CodedOutputByteBufferNano.computeFixed32Size(2, this.serverIp)) + CodedOutputByteBufferNano.computeFixed32Size(3, this.processId));
    }

    @Override
    public final Eventid$EventIdMessage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.timeUsec = Long.valueOf(input.readInt64());
                    break;
                // Tag 21 is field 2 with fixed32 wire type (2 << 3 | 5); tag 29 below is field 3
                // the same way.
                case 21:
                    this.serverIp = Integer.valueOf(input.readFixed32());
                    break;
                case 29:
                    this.processId = Integer.valueOf(input.readFixed32());
                    break;
                default:
                    // Other tags are stored for writeTo to emit again; a false result stops
                    // parsing and returns the partly filled message.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static Eventid$EventIdMessage parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Eventid$EventIdMessage(), data);
    }

    public static Eventid$EventIdMessage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new Eventid$EventIdMessage().mergeFrom(input);
    }
}
