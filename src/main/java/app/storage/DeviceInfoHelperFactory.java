/*
 * Supplies DeviceInfoHelper from a Context and a SharedPrefHelper. The constructor stores both
 * providers, get() resolves Context and then SharedPrefHelper, and newInstance constructs a new
 * DeviceInfoHelper.
 */
package app.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoHelperFactory implements Factory<DeviceInfoHelper> {
  public final Provider<Context> contextProvider;

  public final Provider<SharedPrefHelper> storeProvider;

  @Override
  public DeviceInfoHelper get() {
    // RuntimeInfoManagerFactory asks for its own SharedPrefHelper as well, so whether it matches
    // this one depends on the binding's scope.
    return newInstance(contextProvider.get(), storeProvider.get());
  }

  public DeviceInfoHelperFactory(Provider<Context> contextProvider,
      Provider<SharedPrefHelper> storeProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  public static DeviceInfoHelper newInstance(Context context, SharedPrefHelper store) {
    return new DeviceInfoHelper(context, store);
  }

  public static DeviceInfoHelperFactory create(Provider<Context> contextProvider,
      Provider<SharedPrefHelper> storeProvider) {
    return new DeviceInfoHelperFactory(contextProvider, storeProvider);
  }
}
