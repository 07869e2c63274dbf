/*
 * Enumerates three picture scales, each tagged with a fixed int that getValue exposes.
 */
package app.main.entity;

public enum PictureScale {
   SQUARE(2),
   VERTICAL(4),
   LANDSCAPE(3) ;



   PictureScale(int value) {
      this.value = value;
   }

   public final int value;

   public final int getValue() {
      return this.value;
   }
}
