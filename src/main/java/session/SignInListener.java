package session;

import android.app.Activity;
import android.util.Log;

import tasks.OnCompleteListener;
import tasks.Task;

/**
 * Takes the answer of a silent sign-in: keeps the account, or logs why there is none.
 */
public final class SignInListener implements OnCompleteListener {
    public final SignInHelper helper;

    // The activity and kind are not needed to keep the account.
    public SignInListener(SignInHelper helper, Activity activity, int kind) {
        this.helper = helper;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            helper.account = (String) task.getResult();
            Log.i("SignIn", "signed in as " + helper.account);
        } else {
            helper.account = null;
            Log.i("SignIn", "silent sign-in failed: " + task.getException().getMessage());
        }
    }
}
