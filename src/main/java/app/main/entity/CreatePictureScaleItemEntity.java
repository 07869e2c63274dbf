/*
 * Holds one selectable picture-scale choice: an immutable PictureScale and display name, plus a
 * selected flag that setSelected can change in place. equals, hashCode and toString cover all
 * three fields. A change to the flag therefore changes the instance's equality and hash, so an
 * item kept in a hash-based collection should not be toggled while it is stored there.
 */
package app.main.entity;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreatePictureScaleItemEntity {
   @NotNull
   public final PictureScale scale;
   @NotNull
   public final String name;
   public boolean selected;

   @NotNull
   public final PictureScale getScale() {
      return this.scale;
   }


   public CreatePictureScaleItemEntity(@NotNull PictureScale scale, @NotNull String name, boolean selected) {
      super();
      // Both checks throw before any field is assigned, so a null scale or name never yields a
      // half-built object.
      Intrinsics.checkNotNullParameter(scale, "scale");
      Intrinsics.checkNotNullParameter(name, "name");
      this.scale = scale;
      this.name = name;
      this.selected = selected;
   }

   @NotNull
   public final String getName() {
      return this.name;
   }

   public final boolean isSelected() {
      return this.selected;
   }

   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof CreatePictureScaleItemEntity) {
            CreatePictureScaleItemEntity entity = (CreatePictureScaleItemEntity)other;
            // Enum constants are singletons, so a reference comparison is enough for scale, while
            // name compares by value.
            if (this.scale == entity.scale && Intrinsics.areEqual(this.name, entity.name) && this.selected == entity.selected) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      // The fields fold with multiplier 31 as (scale*31 + name)*31 + selectedBit, so two items
      // differing only in selection hash exactly one apart.
      int scaleHash = this.scale.hashCode() * 31;
      String nameValue = this.name;
      int result = (scaleHash + nameValue.hashCode()) * 31;
      boolean selectedValue = this.selected;
      result += selectedValue ? 1:0;
      return result;
   }

   @NotNull
   public String toString() {
      return "CreatePictureScaleItemEntity(scale=" + this.scale + ", name=" + this.name + ", selected=" + this.selected + ")";
   }


}
