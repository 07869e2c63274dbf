package core.runtime.support;

/** Notice handed to a permission target instead of asking (fallback, or a single permission to explain first). */
public interface Message2 {
}
