// Stand-in for Google Sign-In's GoogleSignInClient (not served by the registry): silent sign-in
// succeeds once the user has consented to every requested scope (through an earlier sign-in by
// the intent) unless GoogleSignIn.failSignIn is set; the sign-in intent opens the sign-in screen,
// whose result GoogleSignIn.getSignedInAccountFromIntent reads.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
  public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

  private final Context context;
  private final GoogleSignInOptions options;

  GoogleSignInClient(Context context, GoogleSignInOptions options) {
    this.context = context;
    this.options = options;
  }

  /**
   * Answers with an already completed task; the library's silent sign-in may complete later.
   */
  public Task<GoogleSignInAccount> silentSignIn() {
    synchronized (GoogleSignIn.class) {
      if (GoogleSignIn.failSignIn || !GoogleSignIn.consentedScopes.containsAll(options.scopes)) {
        return Tasks.forException(new ApiException(
            new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Sign in required")));
      }
      return Tasks.forResult(GoogleSignIn.signIn(options));
    }
  }

  /** The sign-in screen's intent; the request it shows is kept until its result is read. */
  public Intent getSignInIntent() {
    synchronized (GoogleSignIn.class) {
      GoogleSignIn.pendingRequest = options;
    }
    return new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName());
  }
}
