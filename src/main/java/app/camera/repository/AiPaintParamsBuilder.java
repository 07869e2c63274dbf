/*
 * Fills the JSON request body for an AI paint job: a fresh nonce and millisecond timestamp, then a
 * keyWord merged from the caller's keyword and the resource's style template, then each non-empty
 * option from the request StyleInfo. Instances are handed out as Kotlin Function1 callbacks, so
 * invoke simply runs fill on whatever params object it receives. Checked JSON exceptions escape
 * fill unchecked by going through rethrow.
 */
package app.camera.repository;

import app.resource.model.StyleInfo;
import app.resource.model.WallpaperResource;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class AiPaintParamsBuilder implements Function1<JSONObject, Unit> {
    /**
     * Caller-typed prompt; when null or empty, keyWord comes from the template or from the
     * built-in default prompt instead.
     */
    public final String keyword;
    /**
     * Supplies the keyword template through getStyleInfo; may be null.
     */
    public final WallpaperResource resource;
    /**
     * Source of the optional paint settings; must be non-null, because fill dereferences it
     * unconditionally.
     */
    public final StyleInfo request;

    public AiPaintParamsBuilder(String keyword, WallpaperResource resource, StyleInfo request) {
        this.keyword = keyword;
        this.resource = resource;
        this.request = request;
    }

    public final void fill(JSONObject params) {
        try {
            // Nonce and timestamp are regenerated on every call, so filling the same builder twice
            // yields different values.
            params.put("nonce", UUID.randomUUID().toString());
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            if (keyword != null && keyword.length() != 0) {
                String userKeyword = keyword;
                if (userKeyword == null) {
                    userKeyword = "";
                }
                // 模板中有 #user# 占位符时替换，否则把模板追加到用户关键词后
                if (resource != null) {
                    StyleInfo template = resource.getStyleInfo();
                    if (template != null) {
                        String keywordTemplate = template.getKeyWord();
                        if (keywordTemplate != null) {
                            // Example: the template "portrait of #user#, oil" with keyword "cat"
                            // gives "portrait of cat, oil". The template ", oil" has no
                            // placeholder, so it gives "cat, oil", because nothing is inserted
                            // between the two parts.
                            if (keywordTemplate.contains("#user#")) {
                                userKeyword = keywordTemplate.replace("#user#", userKeyword);
                            } else {
                                userKeyword = userKeyword + keywordTemplate;
                            }
                        }
                    }
                }
                params.put("keyWord", userKeyword);
            } else {
                CharSequence keywordTemplate;
                StyleInfo template;
                if (resource != null && (template = resource.getStyleInfo()) != null) {
                    keywordTemplate = template.getKeyWord();
                } else {
                    keywordTemplate = null;
                }
                // With no keyword, a non-empty template is sent as it is, and an absent or empty
                // one falls back to the fixed default prompt.
                if (keywordTemplate == null || keywordTemplate.length() == 0) {
                    params.put("keyWord",
                            "(masterpiece, extremely detailed 8k wallpaper,best quality), (best illumination, best shadow, extremely delicate and beautiful), dynamic angle, floating, finely detail, Depth of field (bloom), (shine), glinting, classic, (illustration), (painting), (sketch)");
                } else {
                    String templateKeyword = null;
                    if (resource != null) {
                        StyleInfo paintRequest = resource.getStyleInfo();
                        if (paintRequest != null) {
                            templateKeyword = paintRequest.getKeyWord();
                        }
                    }
                    params.put("keyWord", templateKeyword);
                }
            }
            // Each option below is added only when non-empty, so null and an empty string both
            // omit the key rather than sending a blank value. Two keys are renamed: facial
            // enhancement is sent as enableFaceEnhance and the reference drawing as url.
            CharSequence ratio = request.getRatio();
            if (ratio != null && ratio.length() != 0) {
                params.put("ratio", request.getRatio());
            }
            CharSequence style = request.getStyle();
            if (style != null && style.length() != 0) {
                params.put("style", request.getStyle());
            }
            CharSequence guidingForce = request.getGuidingForce();
            if (guidingForce != null && guidingForce.length() != 0) {
                params.put("guidingForce", request.getGuidingForce());
            }
            CharSequence engine = request.getEngine();
            if (engine != null && engine.length() != 0) {
                params.put("engine", request.getEngine());
            }
            CharSequence enableFaceEnhance = request.getFacialEnhancement();
            if (enableFaceEnhance != null && enableFaceEnhance.length() != 0) {
                params.put("enableFaceEnhance", request.getFacialEnhancement());
            }
            CharSequence colorMania = request.getColorMania();
            if (colorMania != null && colorMania.length() != 0) {
                params.put("colorMania", request.getColorMania());
            }
            CharSequence pictureCorrelation = request.getPictureCorrelation();
            if (pictureCorrelation != null && pictureCorrelation.length() != 0) {
                params.put("pictureCorrelation", request.getPictureCorrelation());
            }
            CharSequence url = request.getReferenceDrawing();
            if (url != null && url.length() != 0) {
                params.put("url", request.getReferenceDrawing());
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(JSONObject params) {
        fill(params);
        return Unit.INSTANCE;
    }

    // 不经声明地重新抛出受检异常（如 JSONException）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
