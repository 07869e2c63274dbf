/*
 * Describes one wallpaper item, built mainly from a JSON object together with the topic it was
 * listed under. The JSON constructor delegates to the full constructor for the core fields, then
 * fills style, size, checksum and tracking fields itself, with defaults for missing dimensions.
 * Identity is the id string, since equals and hashCode both depend on it, so objects with the same
 * id are treated as one key in hash sets and maps.
 */
package app.resource.model;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import java.io.Serializable;

public class WallpaperResource implements Serializable {

  public final String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public final String getAuthor() {
    return author;
  }

  public final String getStrategy() {
    return strategy;
  }

  public String strategy;

  public String id;
  public final String getTemplateUrl() {
    return templateUrl;
  }

  public String templateUrl;
  public int width;
  public int height;
  public final int topicId;
  public String topicName;

  public final int getType() {
    return type;
  }

  public final int type;
  public String author;
  public String title;
  public final String downloadUrl;
  public final String thumbnailUrl;
  public int templateType = 1;
  public int dimension = 1;

  public String recId;
  /**
   * 原图地址
   */
  public String originUrl;

  public final String getTopicName() {
    return topicName;
  }

  public final StyleInfo getStyleInfo() {
    return styleInfo;
  }

  /**
   * Stores the id, topic, type, author, title, both URLs, templateType and originUrl. The
   * Intrinsics checks throw if any listed argument is null, while originUrl and collectStatus may
   * be null.
   */
  public WallpaperResource(String id, int topicId, String topicName, int type, String author,
      String title, String description, String downloadUrl, String thumbnailUrl, boolean payed,
      String filePath, int price, int templateType, String originUrl, Integer collectStatus) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(topicName, "topicName");
    Intrinsics.checkNotNullParameter(author, "author");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(description, "des");
    Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
    Intrinsics.checkNotNullParameter(thumbnailUrl, "thumbnailUrl");
    Intrinsics.checkNotNullParameter(filePath, "filePath");
    this.id = id;
    this.topicId = topicId;
    this.topicName = topicName;
    this.type = type;
    this.author = author;
    this.title = title;
    this.downloadUrl = downloadUrl;
    this.thumbnailUrl = thumbnailUrl;
    this.templateType = templateType;
    this.originUrl = originUrl;
  }

  public final String getId() {
    return id;
  }

  public final String getOriginUrl() {
    return originUrl;
  }

  public final String getTitle() {
    return title;
  }

  /**
   * Resources with equal ids are equal; otherwise equality falls back to Object identity. Two null
   * ids also count as equal, which matches hashCode returning 0 for a null id.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof WallpaperResource) {
      if (this == o) {
        return true;
      }
      if (Intrinsics.areEqual(this.id, ((WallpaperResource) o).id)) {
        return true;
      }
    }
    return super.equals(o);
  }

  @Override
  public int hashCode() {
    return id == null ? 0 : id.hashCode();
  }

  public final int getHeight() {
    return height;
  }


  public final int getWidth() {
    return width;
  }

  public final void setHeight(int i) {
    height = i;
  }

  public final void setWidth(int i) {
    width = i;
  }

  @Override
  public String toString() {
    // Only in debug builds does this print the ids and URLs; with DEBUG false it returns Object's
    // default text.
    if (DebugConfig.isDebug()) {
      return "id = " + id + " , topicId = " + topicId + " , recommendId = " + recId
          + " , thumbnailUrl = " + thumbnailUrl + " , templateType = " + templateType;
    }
    return super.toString();
  }


  public String fileMd5;

  /**
   * Produces a placeholder with only the id set: empty strings elsewhere, topicId and type 0,
   * templateType 1 and a null originUrl.
   */
  public WallpaperResource(String id, boolean payed) {
    this(id, 0, "", 0, "", "", "",
        "", "", false, "", 0, 1, null, null);
    Intrinsics.checkNotNullParameter(id, "id");

  }

  /**
   * 风格信息
   */
  public StyleInfo styleInfo;

  /**
   * Missing string keys arrive as empty strings and missing integers as 0, so templateType becomes
   * 0 when absent despite the field's initial 1.
   */
  public WallpaperResource(org.json.JSONObject json, int topicId, String categoryName) {
    // For the price argument, isPayed 1 with price 0 gives 1, isPayed 1 with price 3 gives 3, and
    // isPayed 0 with price 0 stays 0.
    this(json.optString("wallpaperId"),
        topicId,
        categoryName,
        0,
        json.optString("author"),
        json.optString("name"),
        "",
        json.optString("templateUrl"),
        json.optString("previewUrl"),
        false,
        "",
        // a paid item without a positive price counts as price 1
        json.optInt("isPayed") == 1 && json.optInt("price") <= 0 ? 1 : json.optInt("price"),
        json.optInt(
            "templateType"),
        json.optString("originUrl"),
        json.optInt("collectStatus"));
    Intrinsics.checkNotNullParameter(json, "json");
    Intrinsics.checkNotNullParameter(categoryName, "categoryName");
    Intrinsics.checkNotNullExpressionValue(id, "json.optString(\"wallpaperId\")");
    Intrinsics.checkNotNullExpressionValue(author, "json.optString(\"author\")");
    Intrinsics.checkNotNullExpressionValue(title, "json.optString(\"name\")");
    Intrinsics.checkNotNullExpressionValue(downloadUrl, "json.optString(\"templateUrl\")");
    Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "json.optString(\"previewUrl\")");
    // The same JSON object feeds StyleInfo, which reads its style keys from this wallpaper record.
    styleInfo = new StyleInfo(json);
    // A missing key yields 0 here, replacing the field's initial 1.
    dimension = json.optInt("dimension");
    if (DebugConfig.isDebug()) {
      Log.i(DebugConfig.getTag(),Intrinsics.stringPlus("", json));
      Log.i(DebugConfig.getTag(),Intrinsics.stringPlus("dimension=",dimension));
    }
    json.optString("fileSize");
    width = json.optInt("width");
    // Missing or non-positive widths fall back to 720, and heights below fall back to 1280, so a
    // JSON-built resource starts with positive dimensions; for example, width -5 becomes 720.
    if (width <= 0) {
      width = 720;
    }
    fileMd5 = json.optString("fileMd5");
    if (DebugConfig.isDebug()) {
      Log.e("ResourceInfo-",Intrinsics.stringPlus("downloadUrl:",downloadUrl));
      Log.e("ResourceInfo-",Intrinsics.stringPlus("fileMd5:",fileMd5));
    }
    height = json.optInt("height");
    if (height <= 0) {
      height = 1280;
    }
    // read but not used
    json.optInt("iconStatus");
    if (json.optInt("isPayed") == 1) {
      json.optInt("payType");
    }
    // Unlike the other strings, these two use a null fallback, so an absent key leaves them null
    // rather than empty.
    strategy = json.optString("strategy", null);
    recId = json.optString("recId", null);
  }
}
