/*
 * Talks to the VIP host's AI paint endpoints. createAiPaint may first shrink the reference image
 * named by the request's extra field, then posts it with params from AiPaintParamsBuilder and maps
 * the reply through CreateResultMapper into an AiCreateBean holding the job id. fetchResult later
 * posts that id with ResultQueryParamsBuilder and maps the changeImages list through
 * AiResultListMapper. Both mappers call back into the shared INSTANCE, and shrunk images are
 * cached beside the original under a _c.jpg name.
 */
package app.camera.repository;

import com.app.config.host.AppConfig;
import app.resource.model.StyleInfo;
import app.resource.model.WallpaperResource;
import app.camera.util.image.ExifOrientation;
import app.network.request.upload.AiPaintOptions;
import app.network.request.upload.ApiClient;
import app.network.request.upload.ApiException;
import app.network.request.upload.ApiResult;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AiPaintRepository {
    /**
     * Single shared instance, created in the static initializer; the mapper singletons parse
     * replies through it.
     */
    public static final AiPaintRepository INSTANCE;

    /**
     * 生成压缩图片的输出路径（去掉扩展名后加上 _c.jpg）
     * @param url 原始图片路径
     * @return 压缩图片路径
     */
    public final String toCoverPath(String url) {
        if (url == null || StringsKt.isBlank(url)) {
            return "";
        }
        // The path up to its last dot (the whole path when it has none) gets "_c.jpg" appended.
        int dotIndex = StringsKt.lastIndexOf(url, ".", StringsKt.getLastIndex(url), false);
        // Example: "/sdcard/DCIM/img.png" becomes "/sdcard/DCIM/img_c.jpg", and "/tmp/photo"
        // becomes "/tmp/photo_c.jpg".
        String base = dotIndex < 0 ? url : url.substring(0, dotIndex);
        return base + "_c.jpg";
    }

    /**
     * 计算采样率
     * @param width 图片宽度
     * @param height 图片高度
     * @return 采样率
     */
    public final int calculateSampleSize(int width, int height) {
        // Odd dimensions are first rounded up to even, then the longer edge picks a power-of-two
        // divisor that brings it to at most 2000. For example, 3001x1500 gives 3002 and sample
        // size 2, while 2000x1000 gives 1.
        int maxEdge = Math.max(width % 2 == 1 ? width + 1 : width, height % 2 == 1 ? height + 1 : height);
        int sampleSize = 1;
        if (maxEdge > 2000) {
            if (maxEdge <= 4000) {
                sampleSize = 2;
            } else if (maxEdge <= 8000) {
                sampleSize = 4;
            } else if (maxEdge <= 16000) {
                sampleSize = 8;
            } else if (maxEdge <= 32000) {
                sampleSize = 16;
            } else if (maxEdge <= 64000) {
                sampleSize = 32;
            } else if (maxEdge <= 128000) {
                sampleSize = 64;
            } else {
                // Past 128000, the power keeps rising from 6 until 2^power covers maxEdge/2000
                // rounded up; for 130000 that is 65, so the result is 128.
                double edge = Math.ceil((maxEdge * 1.0d) / 2000);
                int power = 6;
                while (edge > Math.pow(2.0d, power)) {
                    power++;
                }
                return 1 << power;
            }
        }
        return sampleSize;
    }

    /**
     * 图片超过 2000 像素或大于 5MB 时压缩为 JPEG 并返回新路径，否则返回原路径
     */
    public final String compressImageFile(String url) {
        File file = new File(url);
        // A missing source is returned unchanged rather than treated as an error.
        if (!file.exists()) {
            return url;
        }
        String afterPath = toCoverPath(url);
        File fileAfter = new File(afterPath);
        // An existing _c.jpg is reused without being compared against the source.
        if (fileAfter.exists()) {
            return afterPath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        float mb = (file.length() / 1024.0f) / 1024.0f;
        // Example: a 6 MB photo of 1500x1000 qualifies on size alone and decodes at sample size 1.
        // When neither limit is passed, inJustDecodeBounds stays true, so the second decode
        // returns null and the original path comes back.
        if (options.outWidth > 2000 || options.outHeight > 2000 || mb > 5.0f) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
        }
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(url, options);
            if (bitmap == null) {
                return url;
            }
            if (Objects.equals(options.outMimeType, "image/jpg") || Objects.equals(options.outMimeType, "image/jpeg")) {
                // BitmapFactory does not apply EXIF orientation, so JPEG sources are rotated by
                // the stored angle before they are re-encoded.
                bitmap = rotateBitmap(bitmap, ExifOrientation.readRotation(url) * 1.0f);
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            // The image is re-encoded as JPEG at quality 75 into memory first, then written to the
            // _c.jpg file in a single write.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
            fileOutputStream = new FileOutputStream(fileAfter);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            byteArrayOutputStream.close();
            bitmap.recycle();
        } catch (Exception e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            return url;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
        try {
            fileOutputStream.close();
        } catch (Exception ignored) {
        }
        try {
            byteArrayOutputStream.close();
        } catch (Exception ignored) {
        }
        return afterPath;
    }

    /**
     * Returns a rotated copy and recycles the input when a new bitmap was made. createBitmap may
     * return the input itself, for instance at 0 degrees, and that bitmap is then kept. On any
     * exception the input is returned unrotated.
     */
    public final Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated == null) {
                return bitmap;
            }
            if (!Objects.equals(rotated, bitmap)) {
                bitmap.recycle();
            }
            return rotated;
        } catch (Exception e) {
            return bitmap;
        }
    }

    public final ApiResult<AiResultBean> fetchResult(String id) throws ApiException {
        // Posts the job id to the result endpoint; an ApiException from the client propagates to
        // the caller.
        return ApiClient.request(AppConfig.getVipHost() + "v2/camera/changeface/record/ai_paint_result",
                new ResultQueryParamsBuilder(id), AiResultListMapper.INSTANCE);
    }

    public static AiCreateBean createAiPaintDefaults(AiPaintRepository aiPaintRepository, StyleInfo aiPaintRequest, String keyword, WallpaperResource wallpaperResource, AiPaintOptions aiPaintOptions, int mask, Object marker) throws ApiException {
        // Bits 2, 4 and 8 of mask replace keyword, wallpaperResource and aiPaintOptions with null.
        // For example, mask 6 drops keyword and resource but keeps the options.
        return aiPaintRepository.createAiPaint(aiPaintRequest, (mask & 2) != 0 ? null : keyword,
                (mask & 4) != 0 ? null : wallpaperResource, (mask & 8) != 0 ? null : aiPaintOptions);
    }

    public static final ApiResult<AiResultBean> parseResultListOf(AiPaintRepository aiPaintRepository, Object result) {
        return aiPaintRepository.parseResultList(result);
    }

    public static final AiCreateBean parseCreateResult(AiPaintRepository aiPaintRepository, Object result) {
        return aiPaintRepository.parseCreateBean(result);
    }

    static {
        AiPaintRepository aiPaintRepository = new AiPaintRepository();
        INSTANCE = aiPaintRepository;
    }

    public final AiCreateBean createAiPaint(StyleInfo aiPaintRequest, String keyword, WallpaperResource wallpaperResource, AiPaintOptions aiPaintOptions) throws ApiException {
        String url = AppConfig.getVipHost() + "v2/camera/changeface/ai_paint";
        CharSequence extra = aiPaintRequest.getExtra();
        String imagePath;
        if (extra != null && extra.length() != 0) {
            String path = aiPaintRequest.getExtra();
            // Compression decodes and writes files synchronously on the calling thread; a blank
            // extra skips it and sends an empty image path.
            imagePath = compressImageFile(path != null ? path : "");
        } else {
            imagePath = "";
        }
        AiPaintParamsBuilder paramsBuilder = new AiPaintParamsBuilder(keyword, wallpaperResource, aiPaintRequest);
        CreateResultMapper mapper = CreateResultMapper.INSTANCE;
        CharSequence extraAgain = aiPaintRequest.getExtra();
        // The final argument is true only when the request names a non-empty extra path, which
        // matches whether an image path was prepared above.
        return ApiClient.post(url, imagePath, paramsBuilder, aiPaintOptions, mapper,
                !(extraAgain == null || extraAgain.length() == 0));
    }

    public final AiCreateBean parseCreateBean(Object result) {
        if (result instanceof JSONObject) {
            // optString yields an empty string when id is missing, and any reply that is not a
            // JSON object also gives an empty id.
            return new AiCreateBean(((JSONObject) result).optString("id"));
        }
        return new AiCreateBean("");
    }

    public final ApiResult<AiResultBean> parseResultList(Object result) {
        ApiResult<AiResultBean> apiResult = new ApiResult<>();
        if (result instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) result;
            JSONArray changeImages = jsonObject.optJSONArray("changeImages");
            // Without a changeImages array, the result carries no data at all, not even an empty
            // list.
            if (changeImages == null) {
                return apiResult;
            }
            String resultId = jsonObject.optString("id");
            ArrayList<AiResultBean> list = new ArrayList<>();
            int length = changeImages.length();
            for (int index = 0; index < length; index++) {
                JSONObject item = changeImages.optJSONObject(index);
                if (item != null) {
                    // Entries that are not JSON objects are skipped. Every bean gets the top-level
                    // id, and a missing url or thumbUrl becomes an empty string.
                    list.add(new AiResultBean(item.optString("url"), item.optString("thumbUrl"), resultId));
                }
            }
            apiResult.setData(list);
        }
        return apiResult;
    }

    /**
     * Value holder for the created job id; equality and hash depend on the id alone, with null
     * handled.
     */
    public static final class AiCreateBean {
        public final String id;

        public AiCreateBean(String id) {
            this.id = id;
        }

        public final String getId() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AiCreateBean)) {
                return false;
            }
            AiCreateBean other = (AiCreateBean) o;
            if (!Objects.equals(id, other.id)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode();
        }

        @Override
        public String toString() {
            return "AiCreateBean(id=" + id + ")";
        }
    }
}
