/*
 * Holds a single decoded task name constant, set once when the class loads.
 */
package sdk.service.push.work;

import strings.StringDecoder;

/**
 * Push Task Names
 */
public final class PushTaskNames {

    public static final String TASK_NAME = StringDecoder.decode(new byte[] {});

    static {
        StringDecoder.decode(new byte[] {});
    }

}
