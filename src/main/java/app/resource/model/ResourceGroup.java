/*
 * Serializable holder for a named group of wallpaper resources, with version, URL, label and hash
 * text; the strings start empty rather than null.
 */
package app.resource.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class ResourceGroup implements Serializable {

  public final int getVersion() {
    return version;
  }

  public final void setVersion(int version) {
    this.version = version;
  }

  /**
   * Stays 0 until setVersion is called.
   */
  public int version;
  public String name = "";
  public String url = "";
  public String label = "";
  public String hash = "";
  public ArrayList<WallpaperResource> items = new ArrayList<>();

  public final String getLabel() {
    return label;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final void setHash(String hash) {
    this.hash = hash;
  }

  public final String getName() {
    return name;
  }

  public final String getUrl() {
    return url;
  }

  public final String getHash() {
    return hash;
  }

  /**
   * Returns the group's own list, not a copy, so callers that add or remove items change the group
   * directly.
   */
  public final ArrayList<WallpaperResource> getItems() {
    return items;
  }

  // The value is not stored.
  public final void setCount(int count) {
  }
}
