// Stand-in for Google Sign-In's GoogleSignInOptions (not served by the registry): the scopes a
// sign-in asks for (requesting the email adds the "email" scope).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
  public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(
      Collections.singleton(new Scope("https://www.googleapis.com/auth/games_lite")), false);

  final Set<Scope> scopes;
  final boolean requestEmail;

  private GoogleSignInOptions(Set<Scope> scopes, boolean requestEmail) {
    this.scopes = Collections.unmodifiableSet(new LinkedHashSet<>(scopes));
    this.requestEmail = requestEmail;
  }

  public Scope[] getScopeArray() {
    return scopes.toArray(new Scope[0]);
  }

  public static final class Builder {
    private final Set<Scope> scopes;
    private boolean requestEmail;

    public Builder(GoogleSignInOptions options) {
      scopes = new LinkedHashSet<>(options.scopes);
      requestEmail = options.requestEmail;
    }

    public Builder requestScopes(Scope scope, Scope... scopes) {
      this.scopes.add(scope);
      Collections.addAll(this.scopes, scopes);
      return this;
    }

    public Builder requestEmail() {
      requestEmail = true;
      scopes.add(new Scope("email"));
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions(scopes, requestEmail);
    }
  }
}
