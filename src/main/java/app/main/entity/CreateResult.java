/*
 * Carries the outcome of one creation request as an immutable Serializable value: a category
 * number, the request StyleInfo, the AiResultBean result, an optional user keyword and an optional
 * CoupletsInfo. The primary constructor sets every field once. The second constructor follows the
 * Kotlin default-argument convention and forwards to it. Standard Java serialization writes the
 * referenced objects too, so the field types must be serializable for an instance, or a share
 * entity holding one, to be written.
 */
package app.main.entity;

import app.camera.repository.AiResultBean;
import app.resource.model.StyleInfo;
import app.config.create.CoupletsConfig.CoupletsInfo;
import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreateResult implements Serializable {

   public final int category;
   @NotNull
   public final StyleInfo aiRequestBean;
   @NotNull
   public final AiResultBean aiResult;
   @Nullable
   public final String userKeyWord;
   @Nullable
   public final CoupletsInfo couplets;

   @NotNull
   public final StyleInfo getAiRequestBean() {
      return this.aiRequestBean;
   }

   @Nullable
   public final String getUserKeyWord() {
      return this.userKeyWord;
   }

   @Nullable
   public final CoupletsInfo getCouplets() {
      return this.couplets;
   }

   /**
    * The $app_release suffix is Kotlin's name mangling for internal members, so these two getters
    * are meant for callers inside the same module.
    */
   public final int getCategory$app_release() {
      return this.category;
   }

   @NotNull
   public final AiResultBean getAiResult$app_release() {
      return this.aiResult;
   }


   public CreateResult(int category, @NotNull StyleInfo aiRequestBean, @NotNull AiResultBean aiResult, String userKeyWord, CoupletsInfo couplets) {
      // Only the two non-null parameters are checked; userKeyWord and couplets may be null.
      Intrinsics.checkNotNullParameter(aiRequestBean, "aiRequestBean");
      Intrinsics.checkNotNullParameter(aiResult, "aiResult");
      this.category = category;
      this.aiRequestBean = aiRequestBean;
      this.aiResult = aiResult;
      this.userKeyWord = userKeyWord;
      this.couplets = couplets;
   }

   // Kotlin 默认参数构造函数
   public CreateResult(int category, StyleInfo aiRequestBean, AiResultBean aiResult, String userKeyWord, CoupletsInfo couplets, int mask, DefaultConstructorMarker marker) {
      // Only bit 16, the flag for the fifth parameter, is tested. A mask of 16 replaces couplets
      // with null, and the other four arguments pass through unchanged whatever else the mask
      // holds.
      this(category, aiRequestBean, aiResult, userKeyWord, (mask & 16) != 0 ? null : couplets);
   }

   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof CreateResult) {
            CreateResult entity = (CreateResult)other;
            if (this.category == entity.category && Intrinsics.areEqual(this.aiRequestBean, entity.aiRequestBean) && Intrinsics.areEqual(this.aiResult, entity.aiResult) && Intrinsics.areEqual(this.userKeyWord, entity.userKeyWord) && Intrinsics.areEqual(this.couplets, entity.couplets)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      // Null fields contribute 0. With userKeyWord and couplets both null, the result is
      // (((category*31 + requestHash)*31 + resultHash)*31 + 0)*31 + 0.
      int result = this.category;
      int categoryHash = result * 31;
      result = this.aiRequestBean.hashCode();
      AiResultBean aiResultValue = this.aiResult;
      result = (categoryHash + result) * 31 + aiResultValue.hashCode();
      String keyWord = this.userKeyWord;
      result = (result * 31 + (keyWord != null ? keyWord.hashCode() : 0)) * 31;
      CoupletsInfo coupletsValue = this.couplets;
      return result + (coupletsValue != null ? coupletsValue.hashCode() : 0);
   }

   @NotNull
   public String toString() {
      return "CreateResult(category=" + this.category + ", aiRequestBean=" + this.aiRequestBean + ", aiResult=" + this.aiResult + ", userKeyWord=" + this.userKeyWord + ", couplets=" + this.couplets + ')';
   }

}
