package app.patch.core.service;

import app.common.core.util.LibraryLoading;
import app.hotfix.core.NativeLibraries;

/**
 * Library loading strategy that delegates to {@link NativeLibraries}.
 */
public final class LibraryLoader implements LibraryLoading.Strategy {
  public LibraryLoader(PatchUpdateHandler handler) {}

  @Override
  public void loadLibrary(String name) {
    NativeLibraries.load(name);
  }
}
