/*
 * Defines a protobuf nano message with no declared fields. mergeFrom stores or skips every tag it
 * meets, and the inherited writeTo and computeSerializedSize handle output, so only data kept as
 * unknown fields is written back.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class GwsInteractionKeyInfo$SignedInUserStatus extends ExtendableMessageNano<GwsInteractionKeyInfo$SignedInUserStatus> {
    /**
     * Lazily created shared zero-length array guarded by the library's lazy-init lock.
     */
    private static volatile GwsInteractionKeyInfo$SignedInUserStatus[] _emptyArray;

    public static GwsInteractionKeyInfo$SignedInUserStatus[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GwsInteractionKeyInfo$SignedInUserStatus[0];
                }
            }
        }
        return _emptyArray;
    }

    public GwsInteractionKeyInfo$SignedInUserStatus() {
        // -1 marks the size cache as empty.
        this.cachedSize = -1;
    }

    @Override
    public final GwsInteractionKeyInfo$SignedInUserStatus mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Every nonzero tag comes here; storing it lets a round trip preserve fields
                    // this type does not model, and a false result ends the parse.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GwsInteractionKeyInfo$SignedInUserStatus parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GwsInteractionKeyInfo$SignedInUserStatus(), data);
    }

    public static GwsInteractionKeyInfo$SignedInUserStatus parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new GwsInteractionKeyInfo$SignedInUserStatus().mergeFrom(input);
    }
}
