/*
 * Value object for a tag with an id, a name, a level and a selection flag; equality and hashing
 * both cover all four fields.
 */
package app.resource.model;

import kotlin.jvm.internal.Intrinsics;

public final class TagKey {

  public int tagId;
  public String tagName;
  public int level;
  public boolean selected;

  public TagKey(int tagId, String tagName, int level, boolean selected) {
    Intrinsics.checkNotNullParameter(tagName, "tagName");
    this.tagId = tagId;
    this.tagName = tagName;
    this.level = level;
    this.selected = selected;
  }

  public final int getTagId() {
    return tagId;
  }

  public final String getTagName() {
    return tagName;
  }

  @Override
  public String toString() {
    return super.toString();
  }

  /**
   * Because selected is compared, toggling selection makes a tag unequal to its earlier state,
   * which matters for tags held in hash-based collections.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof TagKey)) {
      return false;
    }
    TagKey tagKey = (TagKey) other;
    if (this.tagId != tagKey.tagId) {
      return false;
    }
    if (!Intrinsics.areEqual(this.tagName, tagKey.tagName)) {
      return false;
    }
    if (this.level != tagKey.level) {
      return false;
    }
    if (this.selected != tagKey.selected) {
      return false;
    }
    return true;
  }

  /**
   * Folds the fields in declaration order with multiplier 31, wrapping on int overflow. For
   * example, tagId 2, name "a" (hash 97), level 1 and selected true give 159, then 4930, then
   * 152831.
   */
  @Override
  public int hashCode() {
    int result = this.tagId;
    result = result * 31 + this.tagName.hashCode();
    result = result * 31 + this.level;
    result = result * 31 + (this.selected ? 1 : 0);
    return result;
  }
}
