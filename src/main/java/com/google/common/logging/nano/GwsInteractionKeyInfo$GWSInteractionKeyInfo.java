/*
 * Holds a protobuf nano message of eight optional fields and converts it to and from wire format:
 * booleans, nested date, status and UI-state messages, and a direction enum. writeTo and
 * computeSerializedSize walk the fields in number order 1 to 8 and skip unset ones, so the two
 * must be edited together. An unset boxed or message field is null, and an unset direction is
 * Integer.MIN_VALUE. mergeFrom dispatches on the wire tag, creating nested messages on first sight
 * and merging repeated ones into them, and the parseFrom helpers run it on a fresh instance.
 */
package com.google.common.logging.nano;

import shared.types.date.DateMessage;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class GwsInteractionKeyInfo$GWSInteractionKeyInfo extends ExtendableMessageNano<GwsInteractionKeyInfo$GWSInteractionKeyInfo> {
    /**
     * Zero-length array shared by all callers, built on the first emptyArray call under the
     * library's lazy-init lock.
     */
    private static volatile GwsInteractionKeyInfo$GWSInteractionKeyInfo[] _emptyArray;
    // Integer.MIN_VALUE marks the direction as unset
    public int cardinalDirection = Integer.MIN_VALUE;
    /**
     * Boxed Boolean fields here use null for not set, so a false value is still written.
     */
    public Boolean context = null;
    public DateMessage dateDeprecated = null;
    public DateMessage dateIntroduced = null;
    /**
     * Nested message with no fields of its own; when non-null it is still written as field 6, with
     * a zero length if it carries no stored data.
     */
    public GwsInteractionKeyInfo$SignedInUserStatus signedIn = null;
    public Boolean signedOut = null;
    public RequestContext$UIState uiState = null;
    public Boolean userActions = null;

    public static GwsInteractionKeyInfo$GWSInteractionKeyInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GwsInteractionKeyInfo$GWSInteractionKeyInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public GwsInteractionKeyInfo$GWSInteractionKeyInfo() {
        // -1 means no serialized size is cached yet.
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.userActions != null) {
            output.writeBool(1, this.userActions.booleanValue());
        }
        if (this.dateIntroduced != null) {
            output.writeMessage(2, this.dateIntroduced);
        }
        if (this.dateDeprecated != null) {
            output.writeMessage(3, this.dateDeprecated);
        }
        if (this.context != null) {
            output.writeBool(4, this.context.booleanValue());
        }
        // 0 is a valid direction and is written; only the sentinel is skipped.
        if (this.cardinalDirection != Integer.MIN_VALUE) {
            output.writeInt32(5, this.cardinalDirection);
        }
        if (this.signedIn != null) {
            output.writeMessage(6, this.signedIn);
        }
        if (this.signedOut != null) {
            output.writeBool(7, this.signedOut.booleanValue());
        }
        if (this.uiState != null) {
            output.writeMessage(8, this.uiState);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userActions != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.userActions.booleanValue());
        }
        if (this.dateIntroduced != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.dateIntroduced);
        }
        if (this.dateDeprecated != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.dateDeprecated);
        }
        if (this.context != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.context.booleanValue());
        }
        if (this.cardinalDirection != Integer.MIN_VALUE) {
            // Example: cardinalDirection = 3 adds 2 bytes; a negative int32 set directly would
            // take 11 bytes, because int32 is sign-extended to a 10-byte varint.
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.cardinalDirection);
        }
        if (this.signedIn != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.signedIn);
        }
        if (this.signedOut != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.signedOut.booleanValue());
        }
        if (this.uiState != null) {
            // The last field's size is added on return, giving the same result as adding and then
            // returning size.
            return size + CodedOutputByteBufferNano.computeMessageSize(8, this.uiState);
        }
        return size;
    }

    @Override
    public final GwsInteractionKeyInfo$GWSInteractionKeyInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.userActions = Boolean.valueOf(input.readBool());
                    break;
                // Tags 18, 26, 50 and 66 are fields 2, 3, 6 and 8 with length-delimited wire type;
                // each nested message is created once and later occurrences merge into it.
                case 18:
                    if (this.dateIntroduced == null) {
                        this.dateIntroduced = new DateMessage();
                    }
                    input.readMessage(this.dateIntroduced);
                    break;
                case 26:
                    if (this.dateDeprecated == null) {
                        this.dateDeprecated = new DateMessage();
                    }
                    input.readMessage(this.dateDeprecated);
                    break;
                case 32:
                    this.context = Boolean.valueOf(input.readBool());
                    break;
                // Tag 40 is field 5 as a varint.
                case 40:
                    int value = input.readInt32();
                    // only known direction values are kept
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.cardinalDirection = value;
                            break;
                        // Example: a read value of 7 is dropped without being stored as an unknown
                        // field, so cardinalDirection keeps its earlier value, MIN_VALUE if never
                        // set, and writeTo will not emit it.
                        default:
                            break;
                    }
                    break;
                case 50:
                    if (this.signedIn == null) {
                        this.signedIn = new GwsInteractionKeyInfo$SignedInUserStatus();
                    }
                    input.readMessage(this.signedIn);
                    break;
                case 56:
                    this.signedOut = Boolean.valueOf(input.readBool());
                    break;
                case 66:
                    if (this.uiState == null) {
                        this.uiState = new RequestContext$UIState();
                    }
                    input.readMessage(this.uiState);
                    break;
                default:
                    // Unmodelled tags are stored so a round trip keeps them; a false result ends
                    // parsing with the fields read so far.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static GwsInteractionKeyInfo$GWSInteractionKeyInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GwsInteractionKeyInfo$GWSInteractionKeyInfo(), data);
    }

    /**
     * Stream variant reads until the input ends or stops at a tag it cannot skip.
     */
    public static GwsInteractionKeyInfo$GWSInteractionKeyInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new GwsInteractionKeyInfo$GWSInteractionKeyInfo().mergeFrom(input);
    }
}
