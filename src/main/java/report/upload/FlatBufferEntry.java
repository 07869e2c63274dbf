package report.upload;

import com.google.flatbuffers.FlatBufferBuilder;

/** A report entry whose data is one finished FlatBuffers buffer. */
public abstract class FlatBufferEntry extends ReportEntry {

    public abstract void serialize(FlatBufferBuilder builder);

    @Override
    public byte[] getData() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        serialize(builder);
        return builder.sizedByteArray();
    }
}
