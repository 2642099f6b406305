package signin;

/**
 * Stand-in for Play services' availability check: the services are taken as present, and sign-in
 * is answered by SignInClient.
 */
public final class SignInAvailability {
    public boolean isAvailable() {
        return true;
    }
}
