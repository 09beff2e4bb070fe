// Local server stand-in (stubs/server): signs object-storage upload policies and checks the signed form
// that comes back with the file (HMAC-SHA256 with a key made at start).
package localserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Signatures {
    private static final byte[] KEY = new byte[32];

    static { new SecureRandom().nextBytes(KEY); }

    private Signatures() {}

    static String sign(String policy, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal((policy + "\n" + key).getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean valid(Map<String, Object> form, String key) {
        Object policy = form.get("policy");
        Object signature = form.get("signature");
        return policy != null && signature != null && sign(policy.toString(), key).equals(signature.toString());
    }
}
