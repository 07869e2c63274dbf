/*
 * Interface with no methods; ImageConfig.Builder accepts any implementation as its loader.
 */
package app.base.image;

public interface ImageLoader {
}
