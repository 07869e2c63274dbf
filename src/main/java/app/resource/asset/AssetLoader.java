/*
 * Opens a named resource from the app's assets unless a replacement file on disk declares a higher
 * version, then decodes it as a length- and CRC-prefixed raw deflate block. open reads the version
 * header from both candidates, returns the winner's stream positioned just after that header, and
 * closes the other; loadBuffer hands that stream to readCompressed and then closes it. The
 * optional static resolver decides where the replacement file lives; without it the app's private
 * files directory is used.
 */
package app.resource.asset;

import app.shield.sdk.device.BufferPool;
import app.io.core.stream.StreamCloser;

import strings.codec.table.StringTable;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class AssetLoader {
    public static FileResolver resolver;

    static {
        StringTable.decode("");
        new BufferPool(1024);
    }

    /**
     * 打开资源文件：替换文件的版本号大于assets中内置文件的版本号时返回替换文件的输入流，
     * 否则返回assets的输入流
     */
    public static InputStream open(Context context, String help) {
        // Stays 0 when the asset cannot be opened, so a replacement with version 1 or more wins;
        // an asset without the header gives -1, so even version 0 wins.
        int version = 0;
        InputStream assetStream = null;
        try {
            assetStream = context.getAssets().open(help);
            // Consumes the marker byte and, when present, the four version bytes, so a returned
            // stream starts at the payload.
            version = readVersion(assetStream);
        } catch (Exception ignored) {
            // 尝试从替换文件中读取
        }
        File file;
        if (resolver != null) {
            file = resolver.resolveFile(context, help);
        } else {
            file = context.getFileStreamPath(help);
        }
        if (file != null && file.isFile()) {
            try {
                FileInputStream diskStream = new FileInputStream(file);
                // Strictly greater: an equal version keeps the asset stream.
                if (readVersion(diskStream) > version) {
                    StreamCloser.closeQuietly(assetStream);
                    return diskStream;
                }
                // 你替换的文件版本没有大于内置文件版本号，看作无效替换
                StreamCloser.closeQuietly(diskStream);
            } catch (Exception ex) {
                // ignored
            }
        }
        // Null when the asset could not be opened and no replacement won.
        return assetStream;
    }

    /**
     * 设置查找替换文件的逻辑
     *
     * @param fileResolver 方案
     */
    public static void setResolver(FileResolver fileResolver) {
        resolver = fileResolver;
    }

    /**
     * Only marker value 2 is followed by a big-endian int version; any other marker, end of stream
     * or read error gives -1. Example: bytes 02 00 00 00 05 give 5.
     */
    public static int readVersion(InputStream inputStream) {
        try {
            // 格式标记为2时，后面跟着int类型的版本号
            if (inputStream.read() == 2) {
                return new DataInputStream(inputStream).readInt();
            }
        } catch (Exception ignored) {
            /* ignore invalid */
        }
        return -1;
    }

    public static ByteBuffer loadBuffer(Context context, String uiName) {
        InputStream inputStream = open(context, uiName);
        if (inputStream != null) {
            ByteBuffer result = readCompressed(inputStream);
            StreamCloser.closeQuietly(inputStream);
            return result;
        }
        return null;
    }

    /**
     * 读取格式：长度(unsigned short)、CRC32(两个unsigned short)、deflate压缩的数据；校验失败时返回null
     */
    public static ByteBuffer readCompressed(InputStream inputStream) {
        InflaterInputStream decompressStream = null;
        try {
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            // This is the uncompressed size, at most 65535, since it sizes the array filled from
            // the inflater.
            int totalLength = dataInputStream.readUnsignedShort();
            // The high half comes first; for example 0x1234 then 0xABCD give 0x1234ABCD as a
            // non-negative long.
            long crc = (long) dataInputStream.readUnsignedShort() << 16
                    | dataInputStream.readUnsignedShort();
            byte[] bytes = new byte[totalLength];
            // Inflater(true) expects raw deflate data with no zlib header or trailer.
            decompressStream = new InflaterInputStream(inputStream,
                    new Inflater(true));
            StreamCloser.readFully(decompressStream, bytes);
            CRC32 crc32 = new CRC32();
            crc32.update(bytes);
            // A checksum mismatch or any exception yields null rather than a partial buffer.
            return crc32.getValue() == crc ? ByteBuffer.wrap(bytes) : null;
        } catch (Exception e) {
            return null;
        } finally {
            // Closing the InflaterInputStream also closes the wrapped stream, which loadBuffer
            // then closes again quietly.
            StreamCloser.closeQuietly(decompressStream);
        }
    }

    /**
     * Returning null or a path that is not a regular file means the asset is used.
     */
    public interface FileResolver {
        File resolveFile(Context context, String path);
    }
}
