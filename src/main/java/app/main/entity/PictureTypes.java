/*
 * Holds four static int type codes that any code can reassign, since none is final; the getters
 * read the current values. typeDefault is never initialised, so it starts at Java's default of
 * zero.
 */
package app.main.entity;

public final class PictureTypes {
   public static int typeDefault;
   public static int typeTwo = 2;
   public static int typeThree = 3;
   public static int typeOne = 1;

   public PictureTypes() {
   }

   public static final int getTypeDefault() {
      return PictureTypes.typeThree;
   }

   public static final int getTypeTwo() {
      return PictureTypes.typeTwo;
   }

   public static final int getTypeThree() {
      return PictureTypes.typeThree;
   }

   public static final int getTypeOne() {
      return PictureTypes.typeOne;
   }

}
