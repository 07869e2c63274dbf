/*
 * Tests a reference for null and, when it is null, builds a message with String.format. It then
 * either throws NullPointerException with that message or returns false, as the caller chose. A
 * bad format template falls back to the raw template, so building the message never fails.
 */
package app.core.common.util;

import strings.codec.table.StringTable;

import java.util.IllegalFormatException;

public final class NullChecks {
    static {
        StringTable.decode("");
    }

    public static boolean check(
            Object object, boolean throwIfNull, String input, Object... args) {
        if (object == null) {
            String out = format(input, args);
            if (throwIfNull) {
                throw new NullPointerException(out);
            }
            return false;
        }
        return true;
    }

    /**
     * This always throws when the object is null, so it never returns false.
     */
    public static void checkNotNull(Object object) {
        check(object, true, StringTable.decode(""), "");
    }

    public static String format(String input, Object... objs) {
        // A null template becomes the text "null" here, so String.format never gets null.
        input = String.valueOf(input);

        try {
            // If the arguments do not match the template, the template is returned unformatted.
            input = String.format(input, objs);
        } catch (IllegalFormatException ignore) {
        }

        return input;
    }
}
