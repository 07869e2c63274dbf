/*
 * Wraps one list of Annotation2 items; equality, hash and text form are all delegated to that
 * list.
 */
package app.main.entity;

import app.data.model.Annotation2;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmojiViewPager2Bean {
   @NotNull
   public final List<Annotation2> list;

   @NotNull
   public final List<Annotation2> getList() {
      return this.list;
   }


   public EmojiViewPager2Bean(@NotNull List<? extends Annotation2> list) {
      super();
      Intrinsics.checkNotNullParameter(list, "list");
      // The wildcard list is only cast, not copied, so the bean shares the caller's list and later
      // changes to that list also change equals and hashCode.
      this.list = (List<Annotation2>) list;
   }


   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof EmojiViewPager2Bean) {
            EmojiViewPager2Bean bean = (EmojiViewPager2Bean)other;
            if (Intrinsics.areEqual(this.list, bean.list)) {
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
      return this.list.hashCode();
   }

   @NotNull
   public String toString() {
      return "EmojiViewPager2Bean(list=" + this.list + ")";
   }

}
