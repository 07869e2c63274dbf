/*
 * Supplies named report entries, status, readiness and a completion callback.
 */
package report.upload;

import java.util.List;

public interface ReportSource {

	String getName();

	List<ReportEntry> getEntries();

	int getRequestCount();

	boolean isReady();

	byte getStatus();

	void onComplete();

}
