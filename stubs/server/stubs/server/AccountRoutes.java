package stubs.server;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the account (sign-in) service, at the account.host setting (baseUrl + "account/").
 * The login forms (FormRequestFactory) post their values in a fixed order; the first one is the
 * request kind: 3 = send a code to a phone number, 15 = log in with phone number + code (the code
 * this stand-in "sends" is the number's last 6 digits), 11 = token login, 14 = third-party login.
 * POST account/account/deregister (JSON) withdraws the account.
 */
final class AccountRoutes implements LocalServer.Routes {

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        if (!call.path.startsWith("/account/")) {
            return null;
        }
        if (call.path.endsWith("/deregister")) {
            return LocalServer.Reply.json("{\"code\":0,\"msg\":\"ok\",\"data\":{}}");
        }
        List<String> values = formValues(call.text());
        String kind = values.isEmpty() ? "" : values.get(0);
        switch (kind) {
            case "3": {
                String phone = values.size() > 1 ? values.get(1) : "";
                if (!phone.matches("1\\d{10}")) {
                    return error(40023, "phone illegal");
                }
                return LocalServer.Reply.json("{\"code\":0,\"data\":{\"\":{\"code\":0,\"msg\":\"sent\"}}}");
            }
            case "15": {
                String phone = values.size() > 1 ? values.get(1) : "";
                String code = values.size() > 2 ? values.get(2) : "";
                if (phone.length() < 6 || !phone.substring(phone.length() - 6).equals(code)) {
                    return error(40010, "code error");
                }
                return user("p" + phone, phone, "phone");
            }
            case "11":
            case "14": {
                String id = values.size() > 1 ? values.get(1) : "";
                if (id.isEmpty()) {
                    return error(40005, "no credential");
                }
                return user("t" + Math.abs(id.hashCode()), "", kind.equals("11") ? "token" : "third");
            }
            default:
                return error(40001, "unsupported request " + kind);
        }
    }

    private static LocalServer.Reply user(String userId, String account, String how) {
        return LocalServer.Reply.json("{\"code\":0,\"data\":{\"userId\":\"" + userId + "\",\"nickname\":\"" + how + "-"
                + userId + "\",\"account\":\"" + account + "\",\"token\":\"tk-" + userId + "\",\"sessionId\":\"s-"
                + userId + "\"}}");
    }

    private static LocalServer.Reply error(int code, String msg) {
        return LocalServer.Reply.json("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}");
    }

    /** The form's values in the order they were added (the names are hidden strings). */
    private static List<String> formValues(String body) {
        List<String> values = new ArrayList<>();
        if (body == null || body.isEmpty()) {
            return values;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            values.add(URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }
}
