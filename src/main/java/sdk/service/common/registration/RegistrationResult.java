package sdk.service.common.registration;

import java.util.HashMap;
import java.util.Map;

/** The push server's answer to a registration: device id, token, config version and extra values. */
public class RegistrationResult {
    public String id;
    public String token;
    public int code;
    public Map<String, String> extras = new HashMap<>();
}
