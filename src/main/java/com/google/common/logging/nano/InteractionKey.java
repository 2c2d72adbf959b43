/*
 * Holds a protobuf nano message that pairs two optional nested messages and converts it to and
 * from wire format: GwsInteractionKeyInfo$GWSInteractionKeyInfo at field 1 and
 * GmmInteractionKeyInfo$GMMInteractionKeyInfo at field 2. Both may be set at once. writeTo and
 * computeSerializedSize emit gws before gmm and skip any null one. mergeFrom builds each nested
 * message on its first tag and merges later occurrences into it.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class InteractionKey extends ExtendableMessageNano<InteractionKey> {
    /**
     * Shared zero-length array, created once on first use behind a volatile double check.
     */
    private static volatile InteractionKey[] _emptyArray;
    public GmmInteractionKeyInfo$GMMInteractionKeyInfo gmm = null;
    public GwsInteractionKeyInfo$GWSInteractionKeyInfo gws = null;

    public static InteractionKey[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InteractionKey[0];
                }
            }
        }
        return _emptyArray;
    }

    public InteractionKey() {
        // -1 means the serialized size has not been computed yet.
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.gws != null) {
            output.writeMessage(1, this.gws);
        }
        if (this.gmm != null) {
            output.writeMessage(2, this.gmm);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gws != null) {
            // Counts the tag, a length varint and the nested size; example: an empty gws takes 2
            // bytes, one tag byte and a zero length byte.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.gws);
        }
        if (this.gmm != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.gmm);
        }
        return size;
    }

    @Override
    public final InteractionKey mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; an existing
                // nested message is reused so repeated fields merge.
                case 10:
                    if (this.gws == null) {
                        this.gws = new GwsInteractionKeyInfo$GWSInteractionKeyInfo();
                    }
                    input.readMessage(this.gws);
                    break;
                case 18:
                    if (this.gmm == null) {
                        this.gmm = new GmmInteractionKeyInfo$GMMInteractionKeyInfo();
                    }
                    input.readMessage(this.gmm);
                    break;
                default:
                    // Unknown tags are stored for writeTo to emit again; a false result returns
                    // the message as read so far.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static InteractionKey parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InteractionKey(), data);
    }

    public static InteractionKey parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new InteractionKey().mergeFrom(input);
    }
}
