/*
 * Subclasses androidx FileProvider unchanged, inheriting all of its behaviour.
 */
package app.search.web.BrowserLauncher;

import androidx.core.content.FileProvider;

public class ChooserFileProvider extends FileProvider {}
