/*
 * Describes one selectable style entry. The name, url and backing WallpaperResource are fixed at
 * construction, and the selected flag is toggled through setSelected. Equality and hashing cover
 * all four fields, with info compared through its own equals. Toggling selection therefore makes
 * an item unequal to a copy taken before the change.
 */
package app.main.entity;

import app.resource.model.WallpaperResource;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreatePictureStyleItemEntity {

   @NotNull
   public final String name;
   @NotNull
   public final String url;
   public boolean selected;
   @NotNull
   public final WallpaperResource info;

   @NotNull
   public final WallpaperResource getInfo() {
      return this.info;
   }


   public CreatePictureStyleItemEntity(@NotNull String name, @NotNull String url, boolean selected, @NotNull WallpaperResource info) {
      super();
      // Parameters are checked in declaration order, so a null name is reported before url or
      // info.
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(info, "info");
      this.name = name;
      this.url = url;
      this.selected = selected;
      this.info = info;
   }

   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   public final boolean isSelected() {
      return this.selected;
   }

   @NotNull
   public final String getUrl() {
      return this.url;
   }

   @NotNull
   public final String getName() {
      return this.name;
   }

   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof CreatePictureStyleItemEntity) {
            CreatePictureStyleItemEntity entity = (CreatePictureStyleItemEntity)other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals; the
            // selected flags are compared directly.
            if (Intrinsics.areEqual(this.name, entity.name) && Intrinsics.areEqual(this.url, entity.url) && this.selected == entity.selected && Intrinsics.areEqual(this.info, entity.info)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      // Fields fold in declaration order with multiplier 31: ((name*31 + url)*31 + selectedBit)*31
      // + info.
      int nameHash = this.name.hashCode() * 31;
      String urlValue = this.url;
      int result = (nameHash + urlValue.hashCode()) * 31;
      boolean selectedValue = this.selected;
      result += selectedValue ? 1 : 0;
      return result * 31 + this.info.hashCode();
   }

   @NotNull
   public String toString() {
      return "CreatePictureStyleItemEntity(name=" + this.name + ", url=" + this.url + ", selected=" + this.selected + ", info=" + this.info + ')';
   }

}
