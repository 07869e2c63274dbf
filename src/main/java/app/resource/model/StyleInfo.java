/*
 * Serializable bundle of image-generation style settings, all held as strings. It is filled either
 * field by field through the ten-argument constructor or from a JSON object whose keys match the
 * field names.
 */
package app.resource.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.json.JSONObject;

public class StyleInfo implements Serializable {

  /**
   * Leaves every field null.
   */
  public StyleInfo() {
  }

  public final String getKeyWord() {
    return keyWord;
  }

  public final void setRatio(String ratio) {
    this.ratio = ratio;
  }

  public String keyWord;
  /**
   * 图片长宽比
   */
  public String ratio;
  /**
   * 风格
   */
  public String style;
  /**
   * 构图引导力
   */
  public String guidingForce;
  /**
   * 出图模型
   */
  public String engine;
  /**
   * 面容增强
   */
  public String facialEnhancement;
  /**
   * Color Mania
   */
  public String colorMania;

  public final String getColorMania() {
    return colorMania;
  }

  public final String getGuidingForce() {
    return guidingForce;
  }

  public final String getExtra() {
    return extra;
  }

  public final void setExtra(String extra) {
    this.extra = extra;
  }

  public final String getRatio() {
    return ratio;
  }

  public final String getStyle() {
    return style;
  }

  public final String getEngine() {
    return engine;
  }

  public final String getReferenceDrawing() {
    return referenceDrawing;
  }

  public final String getFacialEnhancement() {
    return facialEnhancement;
  }

  public final String getPictureCorrelation() {
    return pictureCorrelation;
  }

  /**
   * 画面关联度
   */
  public String pictureCorrelation;

  public String extra;

  /**
   * 是否为参考图产品
   */
  public String referenceDrawing;

  /**
   * Stores each argument as given, with no null checks or conversion, so the flag-like fields keep
   * whatever text the caller passes.
   */
  public StyleInfo(String keyWord, String ratio, String style, String guidingForce, String engine,
      String facialEnhancement, String colorMania, String pictureCorrelation, String extra,
      String referenceDrawing) {
    this.keyWord = keyWord;
    this.ratio = ratio;
    this.style = style;
    this.guidingForce = guidingForce;
    this.engine = engine;
    this.facialEnhancement = facialEnhancement;
    this.colorMania = colorMania;
    this.pictureCorrelation = pictureCorrelation;
    this.extra = extra;
    this.referenceDrawing = referenceDrawing;
  }

  /**
   * Missing string keys become empty strings through optString, and extra is not read here, so it
   * stays null.
   */
  public StyleInfo(JSONObject json) {
    Intrinsics.checkNotNullParameter(json, "json");
    keyWord = json.optString("keyWord");
    ratio = json.optString("ratio");
    style = json.optString("style");
    guidingForce = json.optString("guidingForce");
    engine = json.optString("engine");
    // The JSON holds these two flags as integers. Only 1 gives "true"; 0, any other number or a
    // missing key gives "false", so colorMania 2 becomes "false".
    facialEnhancement = json.optInt("facialEnhancement") == 1?"true":"false";
    colorMania = json.optInt("colorMania") == 1?"true":"false";
    pictureCorrelation = json.optString("pictureCorrelation");
    referenceDrawing = json.optString("referenceDrawing");
  }

  /**
   * Returns Object's default class-and-hash text, not the field values.
   */
  @Override
  public String toString() {
    return super.toString();
  }


}
