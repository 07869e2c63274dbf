/*
 * Loads a JSON configuration into a typed value of T as soon as an instance is constructed.
 * loadData first tries the stream that SyncApi.openFile returns for getAssetPath(). Only if data
 * is still null does it read the bundled asset at the same path. Text from each source goes to
 * applyJson, which stores whatever the subclass's parseData builds. Subclasses supply only the
 * path and the parser, and getData returns null when both sources fail or are empty.
 */
package app.config.create;

import kotlin.jvm.internal.Intrinsics;
import app.cloud.config.SyncApi;

import android.content.Context;

import sdk.base.app.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class ResourceLoader <T> {

  public T data;

  /**
   * Because loading runs here, getAssetPath and parseData execute before any subclass field
   * initializer or constructor body, so they must not rely on subclass instance state.
   */
  public ResourceLoader() {
    loadData();
  }

  public final String readStream(InputStream is) throws IOException {
    StringBuilder sb = new StringBuilder();
    BufferedReader br = new BufferedReader(new InputStreamReader(is));
    while (br.ready()) {
      // Lines are appended with no separator, so the returned text has no line breaks.
      sb.append(br.readLine());
    }
    String obj = sb.toString();
    Intrinsics.checkNotNullExpressionValue(obj, "sb.toString()");
    return obj;
  }

  public final void applyJson(org.json.JSONObject json) {
    this.data = parseData(json);
  }

  public final String readAsset(String fileName, Context context) {

    StringBuilder stringBuilder = new StringBuilder();
    // An IOException while opening or reading is only printed, and the text read up to that point
    // is returned, possibly empty.
    try (BufferedReader bf = new BufferedReader(
        new InputStreamReader(context.getAssets().open(fileName)))) {
      String line;
      while ((line = bf.readLine()) != null) {
        stringBuilder.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    String obj = stringBuilder.toString();
    Intrinsics.checkNotNullExpressionValue(obj, "stringBuilder.toString()");
    return obj;
  }

  public final void loadData() {
    try {
      Context context = AppContext.getContext();
      InputStream is;
      is = SyncApi.INSTANCE
          .openFile(getAssetPath());
      try {
        if (is != null) {
          String json = readStream(is);
          // Parse or parser errors from this source are swallowed by the empty catch below,
          // leaving data null so the asset fallback still runs.
          if (json.length() > 0) {
            applyJson(new org.json.JSONObject(json));
          }
        }
      } catch (Exception ignore) {
      } finally {
        if (is != null) {
          is.close();
        }
      }

      // Fall back to the bundled asset when nothing was loaded from the stream.
      try {
        if (data == null) {
          String json = readAsset(getAssetPath(), context);
          if (json.length() > 0) {
            applyJson(new org.json.JSONObject(json));
          }
        }
      } catch (Exception e) {
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public final T getData() {
    return data;
  }

  public final void setData(T data) {
    this.data = data;
  }

  public abstract String getAssetPath();

  public abstract T parseData(org.json.JSONObject json);

  // Rethrows checked exceptions (e.g. from close()) without declaring them.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
