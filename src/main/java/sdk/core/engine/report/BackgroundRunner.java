/*
 * Runs a request off the caller's thread on the shared executor and then clears its params. Null
 * requests are dropped, and any throwable from run or clearParams is swallowed.
 */
package sdk.core.engine.report;

import sdk.analytics.core.util.common.ExecutorFactory;
import strings.StringDecoder;

public class BackgroundRunner {

    static {
        // result unused
        StringDecoder.decode("");
    }

    public static void submit(final BaseRequest request) {
        if (request == null) {
            return;
        }
        ExecutorFactory.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request.run();
                    // Reached only when run() returns normally, so a request that throws keeps its
                    // params.
                    request.clearParams();
                } catch (Throwable e) {
                    // failures are ignored
                }
            }
        });
    }
}
