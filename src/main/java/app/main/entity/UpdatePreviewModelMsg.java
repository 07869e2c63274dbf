/*
 * Carries a single mutable boolean flag as a message value, compared and hashed by that flag
 * alone.
 */
package app.main.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdatePreviewModelMsg {

   public boolean isUpdate;

   public UpdatePreviewModelMsg(boolean isUpdate) {
      this.isUpdate = isUpdate;
   }

   // Kotlin 默认参数构造函数
   public UpdatePreviewModelMsg(boolean isUpdate, int mask, DefaultConstructorMarker marker) {
      // Bit 1 of the mask makes the flag default to true, whatever value was passed.
      this((mask & 1) != 0 ? true : isUpdate);
   }

   public UpdatePreviewModelMsg() {
      // The false here is ignored because mask 1 selects the default, so a message built with no
      // arguments has isUpdate true.
      this(false,1,null);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof UpdatePreviewModelMsg) {
            UpdatePreviewModelMsg message = (UpdatePreviewModelMsg)other;
            if (this.isUpdate == message.isUpdate) {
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
      boolean update = this.isUpdate;
      // The hash is 1 for true and 0 for false, matching the two possible equality classes.
      return update ? 1:0;
   }

   @NotNull
   public String toString() {
      return "UpdatePreviewModelMsg(isUpdate=" + this.isUpdate + ")";
   }

}
