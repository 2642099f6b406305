package session;

import signin.SignInAvailability;
import signin.SignInClient;

/**
 * Signs the player in to the games service.
 */
public final class SignInHelper {
    public final SignInAvailability availability = new SignInAvailability();
    // The signed-in account, or null.
    public String account;

    public SignInClient client() {
        return new SignInClient();
    }
}
