package app.shield.sdk.device;

/** A pool of byte buffers of one size; AssetLoader sets one up at class load and takes nothing from it. */
public final class BufferPool {
    private final int size;

    public BufferPool(int size) {
        this.size = size;
    }
}
