// Stand-in for Google Sign-In's GoogleSignIn (not served by the registry; the sign-in service is
// not rebuilt). State is kept in memory: the last signed-in account (signedInAccount, null = not
// signed in) and the scopes the user consented to. The sign-in screen's result signs the device's
// account (accountEmail) in with the requested scopes, unless failSignIn is set (only tests set
// it: the user cancels / no account, so silent and intent sign-in both fail).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class GoogleSignIn {
  /** Set only by tests: every sign-in fails. */
  public static boolean failSignIn;
  /** The Google account on the device, picked on the sign-in screen. */
  public static String accountEmail = "player@example.com";
  /** The last signed-in account; null until a sign-in succeeds. */
  public static GoogleSignInAccount signedInAccount;
  /** The scopes the user has consented to for this app. */
  public static final Set<Scope> consentedScopes = new HashSet<>();

  static GoogleSignInOptions pendingRequest;

  private GoogleSignIn() {}

  public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
    return new GoogleSignInClient(context, options);
  }

  public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
    return signedInAccount;
  }

  public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
    return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
  }

  /**
   * Reads the sign-in screen's result: no result data (the screen was left), no sign-in intent
   * opened before, or failSignIn give a failed task.
   */
  public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    GoogleSignInOptions request = pendingRequest;
    pendingRequest = null;
    if (data == null || request == null || failSignIn) {
      return Tasks.forException(new ApiException(
          new Status(CommonStatusCodes.CANCELED, "Sign in cancelled")));
    }
    consentedScopes.addAll(request.scopes);
    return Tasks.forResult(signIn(request));
  }

  static synchronized GoogleSignInAccount signIn(GoogleSignInOptions options) {
    signedInAccount = new GoogleSignInAccount(options.requestEmail ? accountEmail : null, options.scopes);
    return signedInAccount;
  }
}
