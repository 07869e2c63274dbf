/*
 * Bundles an optional CreateResult with an optional author name as a Serializable value. Both
 * fields are public and non-final, though only getters are declared. The no-argument constructor
 * routes through the default-argument constructor with mask 3, which sets both values to null.
 */
package app.main.entity;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareInfoEntity implements Serializable {


   @Nullable
   public CreateResult createResult;
   @Nullable
   public String author;

   @Nullable
   public final String getAuthor() {
      return this.author;
   }

   @Nullable
   public final CreateResult getCreateResult() {
      return this.createResult;
   }

   public ShareInfoEntity(@Nullable CreateResult createResult, @Nullable String author) {
      this.createResult = createResult;
      this.author = author;
   }

   // Kotlin 默认参数构造函数
   public ShareInfoEntity(CreateResult createResult, String author, int mask, DefaultConstructorMarker marker) {
      // Bit 1 nulls createResult and bit 2 nulls author. For example, mask 3 (1|2) drops both
      // passed values, while mask 2 keeps createResult and nulls only author.
      this((mask & 1) != 0 ? null : createResult, (mask & 2) != 0 ? null : author);
   }



   public ShareInfoEntity() {
      this((CreateResult)null, (String)null, 3, (DefaultConstructorMarker)null);
   }

   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof ShareInfoEntity) {
            ShareInfoEntity entity = (ShareInfoEntity)other;
            if (Intrinsics.areEqual(this.createResult, entity.createResult) && Intrinsics.areEqual(this.author, entity.author)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      // Null fields hash as 0, so an entity built with no arguments hashes to 0*31 + 0 = 0.
      int createResultHash = this.createResult == null ? 0 : this.createResult.hashCode();
      int result = createResultHash * 31;
      String authorValue = this.author;
      return result + (authorValue != null ? authorValue.hashCode() : 0);
   }

   @NotNull
   public String toString() {
      return "ShareInfoEntity(createResult=" + this.createResult + ", author=" + this.author + ')';
   }
}
