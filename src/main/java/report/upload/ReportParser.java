/*
 * Reads a FlatBuffer upload response and turns it into a Boolean for the request pipeline. Only a
 * code of 0 with result type 1 and a present bundle table can give true, and then only when its
 * success flag is set; that success also calls the source's onComplete.
 */
package report.upload;

import android.content.Context;
import android.util.Log;

import sdk.net.FlatBufferParser;
import report.schema.ReportBundleTable;
import report.schema.ReportResponseTable;
import strings.codec.table.StringTable;

import java.nio.ByteBuffer;

public class ReportParser extends FlatBufferParser {

    public final ReportSource source;

    public ReportParser(Context context, ReportSource source) {
        super(context);
        this.source = source;
    }

    @Override
    public Object parse(ByteBuffer bb) {
        return parseReport(bb);
    }

    public Boolean parseReport(ByteBuffer bb) {
        ReportResponseTable response = ReportResponseTable.getRoot(bb);
        int result = response.code();
        // Code 12 is only logged; it then falls through and yields false.
        if (result == 12) {
            Log.e(StringTable.decode(""), StringTable.decode(""));
        }
        if (result == 0 && response.resultType() == 1) {
            ReportBundleTable bundle = new ReportBundleTable();
            ReportBundleTable tmp = response.result(bundle);
            // A null return means the response has no result table, so the outcome is false.
            if (tmp != null) {
                boolean ret = bundle.success();
                bundle.message();
                bundle.errorCode();
                bundle.serverTime();
                bundle.interval();
                bundle.version();
                if (ret) {
                    source.onComplete();
                }
                return ret;
            }
        }
        return Boolean.FALSE;
    }
}
