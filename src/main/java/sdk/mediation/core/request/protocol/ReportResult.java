/*
 * Mutable holder for a server reply: an integer code, a message and a map of ResourceRecord
 * entries keyed by name. isSuccess treats code 1 as success. setExtra and setResult accept values
 * but keep nothing.
 */
package sdk.mediation.core.request.protocol;

import app.core.common.data.record.ResourceRecord;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportResult {
    public int code;
    public String message;
    public Map<String, ResourceRecord> entries;

    public void addEntry(String what, ResourceRecord rr) {
        // The map is created on the first addEntry, so getEntries returns null until then.
        // LinkedHashMap keeps insertion order, and a repeated key replaces the earlier record.
        if (entries == null) entries = new LinkedHashMap<>();
        entries.put(what, rr);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 1; // the parser reads entries only when the server answered code 1
    }

    public String getMessage() {
        return message;
    }

    public Map<String, ResourceRecord> getEntries() {
        return entries;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtra(String extra) {

    }

    public void setResult(int rc) {
    }
}
