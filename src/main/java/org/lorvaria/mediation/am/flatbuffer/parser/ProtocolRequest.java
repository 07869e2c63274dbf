/*
 * Checks that a frame's first byte is the expected version, then passes the rest to the table
 * class's static getRootAs plus simple-name method by reflection, for example
 * InletRequest.getRootAsInletRequest.
 */
package org.lorvaria.mediation.am.flatbuffer.parser;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Unwraps an incoming protocol frame (version byte + FlatBuffers message) into the message table. */
public final class ProtocolRequest {
    private final byte[] framed;
    private final Class<?> table;

    public ProtocolRequest(byte[] framed, Class<?> table) {
        this.framed = framed;
        this.table = table;
    }

    public Object deserialize(byte version) throws IOException {
        // Fewer than two bytes leaves no message after the version byte. A null, short or
        // mismatched frame fails before any reflection.
        if (framed == null || framed.length < 2 || framed[0] != version) {
            throw new IOException("not a protocol frame of version " + version);
        }
        try {
            // slice() gives a buffer whose index 0 is the byte right after the version.
            return table.getMethod("getRootAs" + table.getSimpleName(), ByteBuffer.class)
                    .invoke(null, ByteBuffer.wrap(framed, 1, framed.length - 1).slice());
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Reflection failures, including exceptions thrown inside the getRootAs method, are
            // passed on as IOException.
            throw new IOException(e);
        }
    }
}
