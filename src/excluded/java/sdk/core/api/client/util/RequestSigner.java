/*
 * Turns signature headers from a server response into session fields and builds the signed
 * authorization string sent with requests. parseSignResponse and parseSignHeader both read every
 * value of one named header through parseQuery. Each then replaces the process-wide default
 * CookieHandler with a fresh CookieManager and empties its store. parseSignResponse RSA-decrypts
 * the token and hands the result to parseSignedValue, which checks it against the session id. On
 * the sending side, signRequest and buildAuthUrlFromString feed buildAuthUrl, which mixes CRC
 * checksums of the body and secret, a digest of the token, and RSA encryption into one URL-encoded
 * string.
 */
package sdk.core.api.client.util;

import android.content.Context;
import android.text.TextUtils;

import app.shield.sdk.device.DigestUtil;
import sdk.auth.core.internal.model.AccountInfo;
import sdk.auth.core.internal.exception.SignException;
import strings.codec.table.StringTable;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

/**
 * 请求签名工具类。
 *
 * 该类负责解析响应头中的会话与签名字段，并结合 CRC、摘要和加密算法构造用于鉴权的字符串。
 */
public class RequestSigner {

    /**
     * 会话 Id 字段名。
     */
    public static final String SESSION_KEY;

    /**
     * Token 字段名。
     */
    public static final String TOKEN_KEY;

    /**
     * Sign 字段名。
     */
    public static final String SIGN_KEY;

    /**
     * Timestamp 字段名。
     */
    public static final String TIMESTAMP_KEY;

    static {
        // 部分解码结果未被使用
        StringTable.get("");
        // The key names are looked up once at class load and the parse and build methods depend on
        // them, so a changed table entry changes both the header format read and the string
        // produced.
        SESSION_KEY = StringTable.get("");
        StringTable.get("");
        StringTable.get("");
        TOKEN_KEY = StringTable.get("");
        SIGN_KEY = StringTable.get("");
        TIMESTAMP_KEY = StringTable.get("");
    }

    /**
     * 解析包含签名信息的响应头，并提取 sessionId、token、sign、timestamp 等字段。
     *
     * 该方法会：
     * 
     * 以新的 CookieManager 替换默认实现并清空其 Cookie；
     * 使用给定秘钥解密服务端返回的 token；
     * 校验解密结果与 sessionId 的摘要是否一致；
     * 将解析结果放入返回的 Map 中以便后续使用。
     * 
     *
     * @param header 服务器响应头。
     * @param key 用于解密的秘钥字符串。
     * @return 解析出的签名相关字段集合，失败或没有字段时返回 {@code null}。
     */
    public static Map<String, String> parseSignResponse(Headers header, String key) {
        Map<String, String> result = new HashMap<String, String>();
        if (header != null) {
            List<String> values = header.values(StringTable.get(""));
            if (values != null) {
                for (String val : values) {
                    if (TextUtils.isEmpty(val)) {
                        continue;
                    }
                    // Each header value is parsed on its own and merged into one map, so when
                    // several values carry the same field the last non-empty one wins.
                    Map<String, String> tmpResult = parseQuery(val);
                    String sessionId = tmpResult.get(SESSION_KEY);
                    String token = tmpResult.get(TOKEN_KEY);
                    String sign = tmpResult.get(SIGN_KEY);
                    if (!TextUtils.isEmpty(sessionId)) {
                        result.put(SESSION_KEY, sessionId);
                    }
                    if (!TextUtils.isEmpty(token)) {
                        result.put(TOKEN_KEY, token);
                    }
                    if (!TextUtils.isEmpty(sign)) {
                        result.put(SIGN_KEY, sign);
                    }
                }
            }
        }
        // The new CookieManager is installed and cleared on every call before any check, so it
        // takes effect even when the method later returns null.
        CookieManager manager = new CookieManager();
        CookieHandler.setDefault(manager);
        manager.getCookieStore().removeAll();
        String signEncode = result.get(SESSION_KEY);
        String tokenEncode = result.get(TOKEN_KEY);
        String signDecode = result.get(SIGN_KEY);
        try {
            // A sign value that cannot be decoded stays in the map in its encoded form instead of
            // failing the call.
            if (signDecode != null) {
                result.put(SIGN_KEY, URLDecoder.decode(signDecode, StringTable.get("")));
            }
        } catch (UnsupportedEncodingException e) {

        }
        // Without both session id and token no decryption is tried; whatever fields were found,
        // for example only sign, are returned, and null only when none were.
        if (result.get(SESSION_KEY) == null || result.get(TOKEN_KEY) == null) {
            return result.size() == 0 ? null : result;
        }
        try {
            tokenEncode = URLDecoder.decode(tokenEncode, StringTable.get(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        // The token is URL-decoded first and then RSA-decrypted with the caller's key; a null from
        // decryption discards the whole result.
        String decodedValue = RsaUtil.rsaDecrypt(tokenEncode, key);
        if (decodedValue == null) {
            return null;
        }
        // signEncode is still the URL-encoded session id; parseSignedValue decodes it itself, and
        // its decoded form then replaces the encoded entry along with the new timestamp.
        String[] sessionInfo = parseSignedValue(decodedValue, signEncode);
        if (sessionInfo == null) {
            return null;
        }
        result.put(TIMESTAMP_KEY, sessionInfo[1]);
        result.put(SESSION_KEY, sessionInfo[0]);
        return result;
    }

    /**
     * 为指定请求体生成签名后的鉴权字符串。
     *
     *
     * @param ctx Android 上下文。
     * @param sessionInfo 当前有效的会话信息。
     * @param body 需要签名的请求体内容。
     * @return 鉴权字符串。
     * @throws SignException 当缺少会话信息、必要字段为空或校验和、摘要计算失败时抛出。
     */
    public static String signRequest(Context ctx, AccountInfo sessionInfo, String body) throws SignException {
        if (sessionInfo == null) {
            throw new SignException(StringTable.get(""));
        }
        String token = SessionInfo.getToken(sessionInfo);
        String aesSecret = SessionInfo.getSecret(sessionInfo);
        String sessionId = SessionInfo.getSessionId(sessionInfo);
        // All three session fields are required; any empty one throws instead of producing an
        // unsigned string.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(aesSecret) || TextUtils.isEmpty(sessionId)) {
            throw new SignException(StringTable.get(""));
        }
        // The body becomes bytes with the table-named charset before signing, so the checksum
        // depends on that encoding.
        return buildAuthUrl(ctx, aesSecret, token, sessionId, body.getBytes(Charset.forName(StringTable.get(""))));
    }

    /**
     * 以字符串形式的请求体生成鉴权字符串，可选先对请求体做 URL 解码。
     */
    public static String buildAuthUrlFromString(Context ctx,
                                                String uuid,
                                                String token,
                                                String aesSecret,
                                                String body,
                                                boolean decodeBody) throws SignException {
        // If URL decoding fails the body is signed as given; its bytes then come from
        // String.getBytes() with the platform default charset, unlike signRequest.
        if (decodeBody) {
            try {
                body = URLDecoder.decode(body, StringTable.get(""));
            } catch (UnsupportedEncodingException e) {

            }
        }
        return buildAuthUrl(ctx, uuid, token, aesSecret, body.getBytes());
    }

    public static String buildAuthUrl(Context ctx,
                                      String uuid,
                                      String token,
                                      String aesSecret,
                                      byte[] body) throws SignException {
        // A missing token or secret yields null rather than an exception, while checksum and
        // digest failures throw.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(aesSecret)) {
            return null;
        }
        // A negative value from CrcUtil.checksum is treated as a failure.
        long crc32 = CrcUtil.checksum(body);
        if (crc32 < 0) {
            throw new SignException(StringTable.get(""));
        }
        String sessionId = DigestUtil.digest(token);
        if (sessionId == null) {
            throw new SignException(StringTable.get(""));
        }
        long aesKey = CrcUtil.checksum(aesSecret.getBytes());
        if (aesKey < 0) {
            throw new SignException(StringTable.get(""));
        }
        // The two checksums are combined by XOR, e.g. secret checksum 5 and body checksum 3 give
        // 6, so the encrypted value changes with both the body and the secret; the token digest
        // follows after table text.
        String encodedValue = StringTable.get("") + (aesKey ^ crc32) + StringTable.get("") + sessionId;
        // uuid is passed as the key argument for RSA encryption; a null result makes the method
        // return null.
        String rsaEncodeValue = RsaUtil.rsaEncrypt(encodedValue, uuid);
        if (rsaEncodeValue == null) {
            return null;
        }
        String tokenEncode, rsaEncode;
        try {
            tokenEncode = URLEncoder.encode(token, StringTable.get(""));
            rsaEncode = URLEncoder.encode(rsaEncodeValue, StringTable.get(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        if (TextUtils.isEmpty(tokenEncode) || TextUtils.isEmpty(rsaEncode)) {
            return null;
        }
        // The result starts with the SESSION_KEY name but carries the URL-encoded token, followed
        // by further table text and the URL-encoded encrypted value.
        return SESSION_KEY + StringTable.get("") + tokenEncode + StringTable.get("") + StringTable.get("")
                + StringTable.get("") + rsaEncode;
    }

    /**
     * 将查询字符串解析为属性映射表。
     */
    public static Map<String, String> parseQuery(String query) {
        // Empty input and any exception during splitting both give Collections.emptyMap(), which
        // cannot be modified by callers.
        if (TextUtils.isEmpty(query)) {
            return Collections.emptyMap();
        }
        try {
            String[] nv = query.split(StringTable.get(""));
            Map<String, String> nvMap = new HashMap<String, String>();
            for (int i = 0; i < nv.length; ++i) {
                String item = nv[i];
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                // Only items that split into exactly two parts are kept, so an item with no inner
                // separator, or one whose value contains it again, is dropped; a repeated name
                // keeps its last value.
                String[] arr = item.split(StringTable.get(""));
                if (arr != null && arr.length == 2) {
                    nvMap.put(arr[0], arr[1]);
                }
            }
            return nvMap;
        } catch (Exception e) {
            return Collections.emptyMap();
        }
    }

    /**
     * 解析服务端返回的已签名字段。
     *
     * @param parentQuery 解密后的值，包含摘要与时间戳。
     * @param sub URL 编码的会话 Id。
     * @return 解码后的会话 Id 与时间戳，校验失败时返回 {@code null}。
     */
    public static String[] parseSignedValue(String parentQuery, String sub) {
        // The decrypted text must hold at least a digest and a timestamp; parts after the second
        // are ignored.
        String[] tmpArr = parentQuery.split(StringTable.get(""));
        if (tmpArr == null || tmpArr.length < 2) {
            return null;
        }
        String digest = tmpArr[0];
        String timestamp = tmpArr[1];
        try {
            sub = URLDecoder.decode(sub, StringTable.get(""));
        } catch (Exception e) {
            return null;
        }
        if (TextUtils.isEmpty(sub)) {
            return null;
        }
        // The session id is accepted only when its digest equals the first part and the timestamp
        // consists of digits.
        if (digest.equals(DigestUtil.digest(sub)) && TextUtils.isDigitsOnly(timestamp)) {
            return new String[]{sub, timestamp};
        } else {
            return null;
        }
    }

    /**
     * 解析响应头中的 sign 字段并进行 URL 解码。
     *
     */
    public static Map<String, String> parseSignHeader(Headers header) {
        Map<String, String> ret = new HashMap<String, String>();
        if (header != null) {
            List<String> values = header.values(StringTable.get(""));
            if (values != null) {
                for (String val : values) {
                    if (TextUtils.isEmpty(val)) {
                        continue;
                    }
                    Map<String, String> result = parseQuery(val);
                    String sign = result.get(SIGN_KEY);
                    if (!TextUtils.isEmpty(sign)) {
                        ret.put(SIGN_KEY, sign);
                    }
                }
            }
        }
        // The same cookie reset as in parseSignResponse runs here even when no sign field is
        // found.
        CookieManager manager = new CookieManager();
        CookieHandler.setDefault(manager);
        manager.getCookieStore().removeAll();
        String signEncode = ret.get(SIGN_KEY);
        // Unlike parseSignResponse, this returns null when no sign was found or it cannot be
        // decoded, so a non-null result always holds the decoded sign.
        try {
            if (signEncode != null) {
                ret.put(SIGN_KEY, URLDecoder.decode(signEncode, StringTable.get("")));
                return ret;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
