// Stand-in for Google Sign-In's GoogleSignInAccount (not served by the registry): a signed-in
// Google account with the scopes granted to this app.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInAccount {
  private final String email;
  private final Set<Scope> grantedScopes;

  /** email is null when the sign-in did not request it. */
  public GoogleSignInAccount(String email, Set<Scope> grantedScopes) {
    this.email = email;
    this.grantedScopes = Collections.unmodifiableSet(new LinkedHashSet<>(grantedScopes));
  }

  public String getEmail() {
    return email;
  }

  public Set<Scope> getGrantedScopes() {
    return grantedScopes;
  }
}
