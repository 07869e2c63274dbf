package app.camera.repository;

import java.io.Serializable;
import java.util.Objects;

/**
 * Equality and hash use all three fields, and null fields are allowed.
 */
public final class AiResultBean implements Serializable {
    public final String url;
    public final String thumbUrl;
    public final String resultId;

    public AiResultBean(String url, String thumbUrl, String resultId) {
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.resultId = resultId;
    }

    public final String getResultId() {
        return resultId;
    }

    public final String getUrl() {
        return url;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AiResultBean)) {
            return false;
        }
        AiResultBean other = (AiResultBean) o;
        if (!Objects.equals(url, other.url)) {
            return false;
        }
        if (!Objects.equals(thumbUrl, other.thumbUrl)) {
            return false;
        }
        if (!Objects.equals(resultId, other.resultId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination over url, thumbUrl and resultId, with null
        // counting as 0.
        int hash = (url == null ? 0 : url.hashCode()) * 31;
        hash = (hash + (thumbUrl == null ? 0 : thumbUrl.hashCode())) * 31;
        return hash + (resultId != null ? resultId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AiResultBean(url=" + url + ", thumbUrl=" + thumbUrl + ", resultId=" + resultId + ")";
    }
}
