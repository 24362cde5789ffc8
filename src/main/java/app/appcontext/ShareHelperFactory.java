/*
 * Dagger factory for ShareHelper: get() reads a Context from the held provider on every call and
 * passes it to newInstance, so each call returns a new ShareHelper; create() only wraps the
 * provider.
 */
package app.appcontext;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareHelperFactory implements Factory<ShareHelper> {

  public final Provider<Context> contextProvider;

  @Override
  public ShareHelper get() {
    return newInstance(contextProvider.get());
  }

  public ShareHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ShareHelperFactory create(Provider<Context> contextProvider) {
    return new ShareHelperFactory(contextProvider);
  }

  public static ShareHelper newInstance(Context context) {
    return new ShareHelper(context);
  }
}
