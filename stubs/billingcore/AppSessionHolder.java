package billingcore;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Stand-in for the Play Billing library's holders of (context, delegate): kind 1 is the security
 * helper (its delegate the logger), kind 2 holds the purchase-update receiver.
 */
public final class AppSessionHolder {
    public Object context;
    public Object delegate;

    public AppSessionHolder(Object context, Object delegate, int kind) {
        this.context = context;
        this.delegate = delegate;
    }

    // The app's licence key from its string "iap_public_key". No key ships, so this throws and
    // purchase verification fails closed.
    public PublicKey getPublicKey() throws Exception {
        Context c = (Context) context;
        int id = c.getResources().getIdentifier("iap_public_key", "string", c.getPackageName());
        if (id == 0) {
            throw new IllegalStateException("No public key shipped");
        }
        byte[] key = Base64.decode(c.getString(id), 0);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
    }
}
