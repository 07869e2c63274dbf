/*
 * Pairs two int values, errorImage and content, in an immutable value object whose equality and
 * hash depend on both.
 */
package app.main.entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ErrorFullEntity {

   public final int errorImage;
   public final int content;

   public ErrorFullEntity(int errorImage, int content) {
      this.errorImage = errorImage;
      this.content = content;
   }

   public final int getContent() {
      return this.content;
   }

   public final int getErrorImage() {
      return this.errorImage;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof ErrorFullEntity) {
            ErrorFullEntity entity = (ErrorFullEntity)other;
            if (this.errorImage == entity.errorImage && this.content == entity.content) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // For errorImage 1 and content 2 the hash is 1*31 + 2 = 33; swapping them gives 2*31 + 1 =
      // 63, so field order matters.
      return this.errorImage * 31 + this.content;
   }

   @NotNull
   public String toString() {
      return "ErrorFullEntity(errorImage=" + this.errorImage + ", content=" + this.content + ")";
   }

}
