/*
 * Holds a protobuf nano message with one optional boolean at field 1 and converts it to and from
 * wire format. A null clientEvent is left out of both writeTo and computeSerializedSize, so an
 * unset value and false stay distinct. mergeFrom sets the field from tag 8 and keeps other tags as
 * unknown fields.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class GmmInteractionKeyInfo$GMMInteractionKeyInfo extends ExtendableMessageNano<GmmInteractionKeyInfo$GMMInteractionKeyInfo> {
    /**
     * Lazily created shared zero-length array; the volatile read in emptyArray pairs with the
     * locked second check so it is built once.
     */
    private static volatile GmmInteractionKeyInfo$GMMInteractionKeyInfo[] _emptyArray;
    public Boolean clientEvent = null;

    public static GmmInteractionKeyInfo$GMMInteractionKeyInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GmmInteractionKeyInfo$GMMInteractionKeyInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public GmmInteractionKeyInfo$GMMInteractionKeyInfo() {
        // -1 tells the inherited size cache that no size has been computed yet.
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.clientEvent != null) {
            output.writeBool(1, this.clientEvent.booleanValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientEvent != null) {
            // A set boolean always costs 2 bytes: one tag byte for field 1 and one varint byte for
            // 0 or 1.
            return size + CodedOutputByteBufferNano.computeBoolSize(1, this.clientEvent.booleanValue());
        }
        return size;
    }

    @Override
    public final GmmInteractionKeyInfo$GMMInteractionKeyInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type; the last occurrence in the input wins.
                case 8:
                    this.clientEvent = Boolean.valueOf(input.readBool());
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

    public static GmmInteractionKeyInfo$GMMInteractionKeyInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GmmInteractionKeyInfo$GMMInteractionKeyInfo(), data);
    }

    public static GmmInteractionKeyInfo$GMMInteractionKeyInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new GmmInteractionKeyInfo$GMMInteractionKeyInfo().mergeFrom(input);
    }
}
