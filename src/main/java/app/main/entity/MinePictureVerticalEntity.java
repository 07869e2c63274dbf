package app.main.entity;

import app.ai.db.entity.WelnoTiaRecord;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps one non-null WelnoTiaRecord and compares and hashes by that record alone. The instanceof
 * check keeps it from ever equalling the square or landscape wrappers, even when they share one
 * record.
 */
public final class MinePictureVerticalEntity {
   @NotNull public final WelnoTiaRecord record;

   public MinePictureVerticalEntity(@NotNull WelnoTiaRecord record) {
      super();
      Intrinsics.checkNotNullParameter(record, "record");
      this.record = record;
   }

   @NotNull
   public final WelnoTiaRecord record() {
      return this.record;
   }

   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof MinePictureVerticalEntity) {
            MinePictureVerticalEntity entity = (MinePictureVerticalEntity)other;
            if (Intrinsics.areEqual(this.record, entity.record)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      // Equal records give equal wrappers the same hash, consistent with equals delegating to the
      // record.
      return this.record.hashCode();
   }

   @NotNull
   public String toString() {
      return "MinePictureVerticalEntity(record=" + this.record + ")";
   }
}
