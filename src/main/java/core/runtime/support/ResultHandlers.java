package core.runtime.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the methods of a permission target that is no BaseHandler; value is the request code they answer. */
public final class ResultHandlers {
    private ResultHandlers() {
    }

    /** Takes the granted permissions (String[]). */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Granted {
        int value() default 0;
    }

    /** Takes the permissions refused for good (String[]). */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Priority {
        int value() default 0;
    }

    /** Takes the permissions refused this time (String[]). */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Stage {
        int value() default 0;
    }

    /** Takes the Message2 given before a single permission is asked for. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Rank {
        int value() default 0;
    }
}
