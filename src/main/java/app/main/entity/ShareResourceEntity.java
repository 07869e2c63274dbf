/*
 * Combines an optional CreateResult, an optional author and an int phoneCover into a Serializable
 * value. Only phoneCover has a setter, and it takes part in equals and hashCode. Calling
 * setPhoneCover therefore changes both results for the same instance. The no-argument constructor
 * builds an all-default value through the mask-based constructor.
 */
package app.main.entity;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareResourceEntity implements Serializable {

   public CreateResult createResult;
   @Nullable
   public String author;
   public int phoneCover;

   @Nullable
   public final String getAuthor() {
      return this.author;
   }

   public final void setPhoneCover(int phoneCover) {
      this.phoneCover = phoneCover;
   }

   public final int getPhoneCover() {
      return this.phoneCover;
   }

   @Nullable
   public final CreateResult getCreateResult() {
      return this.createResult;
   }


   /**
    * No null checks are made, so createResult and author may both be null.
    */
   public ShareResourceEntity(CreateResult createResult, String author, int phoneCover) {
      this.createResult = createResult;
      this.author = author;
      this.phoneCover = phoneCover;
   }

   // Kotlin 默认参数构造函数
   public ShareResourceEntity(CreateResult createResult, String author, int phoneCover, int mask, DefaultConstructorMarker marker) {
      // Each mask bit resets one parameter: 1 nulls createResult, 2 nulls author and 4 sets
      // phoneCover to 0. Mask 7, used by the no-argument constructor, resets all three.
      this((mask & 1) != 0 ? null : createResult, (mask & 2) != 0 ? null : author, (mask & 4) != 0 ? 0 : phoneCover);
   }

   public ShareResourceEntity() {
      this((CreateResult)null, (String)null, 0, 7, (DefaultConstructorMarker)null);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof ShareResourceEntity) {
            ShareResourceEntity entity = (ShareResourceEntity)other;
            if (Intrinsics.areEqual(this.createResult, entity.createResult) && Intrinsics.areEqual(this.author, entity.author) && this.phoneCover == entity.phoneCover) {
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
      int createResultHash = this.createResult == null ? 0 : this.createResult.hashCode();
      int result = createResultHash * 31;
      String authorValue = this.author;
      // A default instance hashes to (0*31 + 0)*31 + 0 = 0; the same instance with phoneCover set
      // to 5 hashes to 5.
      return (result + (authorValue != null ? authorValue.hashCode() : 0)) * 31 + this.phoneCover;
   }

   @NotNull
   public String toString() {
      return "ShareResourceEntity(createResult=" + this.createResult + ", author=" + this.author + ", phoneCover=" + this.phoneCover + ')';
   }
}
