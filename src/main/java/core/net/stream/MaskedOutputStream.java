package core.net.stream;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes every byte XOR-ed with a fixed mask (the stats upload bodies are masked this way). */
public class MaskedOutputStream extends FilterOutputStream {
    private final byte mask;

    public MaskedOutputStream(OutputStream out, byte mask) {
        super(out);
        this.mask = mask;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b ^ mask);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        for (int i = off; i < off + len; i++) {
            out.write(b[i] ^ mask);
        }
    }
}
