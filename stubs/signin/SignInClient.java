package signin;

import services.ServiceHolder;
import tasks.Task;

/**
 * Stand-in for Play Games sign-in. Nothing is asked of a server: the device has the account that
 * a test's own call put in signedInAccount, and none by default, so silent sign-in fails as it
 * does on a device with no signed-in account.
 */
public final class SignInClient {
    public static String signedInAccount;

    public Task silentSignIn() {
        ServiceHolder holder = new ServiceHolder();
        if (signedInAccount == null) {
            holder.setException(new IllegalStateException("4: SIGN_IN_REQUIRED"));
        } else {
            holder.setResult(signedInAccount);
        }
        return holder.state;
    }
}
