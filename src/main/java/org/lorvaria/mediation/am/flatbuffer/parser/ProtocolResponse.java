package org.lorvaria.mediation.am.flatbuffer.parser;

/** Wraps an outgoing FlatBuffers message in the protocol frame: one version byte, then the message. */
public final class ProtocolResponse {
    private final byte[] message;

    public ProtocolResponse(byte[] message) {
        this.message = message;
    }

    public byte[] serialize(byte version) {
        byte[] framed = new byte[message.length + 1];
        framed[0] = version;
        System.arraycopy(message, 0, framed, 1, message.length);
        return framed;
    }
}
