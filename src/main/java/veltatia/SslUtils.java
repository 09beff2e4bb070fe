/*
 * Builds TLS pieces from the platform defaults. The default X509 trust manager comes from a
 * TrustManagerFactory initialised with the system key store. The socket factory's SSLContext is
 * set up with that trust manager, and the hostname verifier is the default HTTPS one.
 * getDefaultTrustManager feeds both createTrustManagers and callers that need the trust manager
 * alongside the factory.
 */
package veltatia;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class SslUtils {
    /**
     * 创建按系统默认规则校验证书的SSLSocketFactory
     */
    public static SSLSocketFactory createSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            TrustManager[] trustManagers = createTrustManagers();
            // A null key manager array means no client certificate is offered.
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Checked exceptions from getInstance or init are wrapped, so callers need no throws
            // clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * 创建由系统默认TrustManager组成的数组
     */
    public static TrustManager[] createTrustManagers() {
        X509TrustManager defaultTrustManager = getDefaultTrustManager();
        // getDefaultTrustManager returns null on any failure; in that case an empty array is
        // returned rather than an array holding null.
        if (defaultTrustManager == null) {
            // 无可用的默认TrustManager
            return new TrustManager[0];
        }
        return new TrustManager[]{defaultTrustManager};
    }

    /**
     * 获取系统默认的HostnameVerifier
     */
    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }




    /**
     * 获取系统默认TrustManager
     */
    public static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            );
            // The cast to KeyStore selects the init(KeyStore) overload, and null makes the factory
            // use the system's default trusted certificates.
            factory.init((KeyStore) null);
            TrustManager[] manager = factory.getTrustManagers();
            // Only a result of exactly one X509TrustManager is accepted; anything else throws here
            // and is caught below, so the method returns null.
            if(manager.length != 1 || !(manager[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(manager));
            }
            return (X509TrustManager) manager[0];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
