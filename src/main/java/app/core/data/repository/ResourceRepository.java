package app.core.data.repository;

import app.network.request.upload.ApiException;
import app.network.request.upload.ApiResult;
import app.resource.model.ResourceGroup;
import app.resource.model.WallpaperResource;

import com.app.config.host.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The classifies (style groups) that a create play-way offers, asked for by the play-way's
 * sub_id. The last answer for each sub_id is kept, so the create hub can tell whether a play-way
 * is ready to open without asking again.
 */
public final class ResourceRepository {
    private static final int PAGE_SIZE = 20;
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static final Map<Integer, ApiResult<ResourceGroup>> loaded = new ConcurrentHashMap<>();

    private ResourceRepository() {
    }

    /** The classifies last loaded for this sub_id, or null when none were loaded yet. */
    public static ApiResult<ResourceGroup> findById(int subId) {
        return loaded.get(subId);
    }

    /** Asks the server for the first page of classifies of this sub_id and keeps a non-empty answer. */
    public static ApiResult<ResourceGroup> fetchResources(int subId) throws ApiException {
        return fetchResources(subId, 0, PAGE_SIZE);
    }

    /** One page of the classifies of this sub_id (the category list pages through them). */
    public static ApiResult<ResourceGroup> fetchResources(int subId, long page, int pageSize) throws ApiException {
        HttpUrl url = HttpUrl.get(AppConfig.getShopHost() + "wallpaper/classify/list").newBuilder()
                .addQueryParameter("subId", String.valueOf(subId))
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("pageSize", String.valueOf(pageSize))
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), "classify list: HTTP " + response.code());
            }
            JSONObject json = new JSONObject(response.body() != null ? response.body().string() : "");
            int code = json.optInt("code", 0);
            if (code != 0) {
                throw new ApiException(code, json.optString("message"));
            }
            JSONArray array = json.optJSONArray("data");
            ArrayList<ResourceGroup> groups = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                groups.add(parseGroup(array.getJSONObject(i), subId));
            }
            ApiResult<ResourceGroup> result = new ApiResult<>();
            result.setData(groups);
            result.setEnd(groups.size() < pageSize);
            if (!groups.isEmpty() && page == 0) {
                loaded.put(subId, result);
            }
            return result;
        } catch (IOException e) {
            throw new ApiException(-1, "classify list: " + e.getMessage(), e);
        } catch (org.json.JSONException e) {
            throw new ApiException(-2, "classify list: bad answer", e);
        }
    }

    private static ResourceGroup parseGroup(JSONObject json, int subId) throws org.json.JSONException {
        ResourceGroup group = new ResourceGroup();
        group.setName(json.optString("name"));
        group.setUrl(json.optString("url"));
        group.setLabel(json.optString("label"));
        group.setHash(json.optString("hash"));
        group.setVersion(json.optInt("version"));
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            group.getItems().add(new WallpaperResource(items.getJSONObject(i), subId, group.getName()));
        }
        return group;
    }
}
