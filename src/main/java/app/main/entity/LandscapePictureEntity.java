/*
 * Wraps a single non-null WelnoTiaRecord. equals and hashCode delegate to the record, so two
 * wrappers around equal records are equal. The instanceof check limits equality to this class, so
 * it never equals the square or vertical wrapper even when they hold the same record.
 */
package app.main.entity;

import app.ai.db.entity.WelnoTiaRecord;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LandscapePictureEntity {
   @NotNull
   public final WelnoTiaRecord record;

   public LandscapePictureEntity(@NotNull WelnoTiaRecord record) {
      super();
      Intrinsics.checkNotNullParameter(record, "record");
      this.record = record;
   }

   /**
    * Accessor named after the field rather than getRecord; it returns the wrapped record itself.
    */
   @NotNull
   public final WelnoTiaRecord record() {
      return this.record;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof LandscapePictureEntity) {
            LandscapePictureEntity entity = (LandscapePictureEntity)other;
            if (Intrinsics.areEqual(this.record, entity.record)) {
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
      return this.record.hashCode();
   }

   @NotNull
   public String toString() {
      return "MinePictureLandscapeEntity(record=" + this.record + ")";
   }
}
