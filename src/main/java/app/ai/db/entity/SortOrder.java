/*
 * Runtime-retained annotation exposing one shared SortType whose three static ints are not final,
 * so writes to them change every getter; getTypeOne returns TYPE_THREE (1), getTypeTwo returns
 * TYPE_ONE (2) and getTypeThree returns TYPE_TWO (3).
 */
package app.ai.db.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SortOrder {
    final static SortType SORT_TYPE = SortType.INSTANCE;

    final class SortType {
        public final static SortType INSTANCE = new SortType();

        public static int TYPE_ONE = 2;
        public static int TYPE_TWO = 3;

        public static int TYPE_THREE = 1;
        public final int getTypeTwo() {
            return TYPE_ONE;
        }

        public final int getTypeOne() {
            return TYPE_THREE;
        }

        public final int getTypeThree() {
            return TYPE_TWO;
        }
    }
}
