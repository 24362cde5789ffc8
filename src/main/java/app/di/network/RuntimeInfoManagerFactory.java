/*
 * Builds RuntimeInfoManager from a Context, DeviceInfoHelper, SharedPrefHelper and ConfigHelper.
 * The constructor only stores the four providers; get() resolves them left to right, and
 * newInstance calls the constructor. DeviceInfoHelper itself takes a SharedPrefHelper, so one
 * RuntimeInfoManager asks for SharedPrefHelper twice: once directly and once through
 * DeviceInfoHelper.
 */
package app.di.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.storage.ConfigHelper;
import app.storage.DeviceInfoHelper;
import app.storage.SharedPrefHelper;

public final class RuntimeInfoManagerFactory implements Factory<RuntimeInfoManager> {
  public final Provider<Context> firstProvider;

  public final Provider<DeviceInfoHelper> secondProvider;

  public final Provider<SharedPrefHelper> thirdProvider;

  public final Provider<ConfigHelper> fourthProvider;

  public RuntimeInfoManagerFactory(Provider<Context> firstProvider,
      Provider<DeviceInfoHelper> secondProvider, Provider<SharedPrefHelper> thirdProvider,
      Provider<ConfigHelper> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public RuntimeInfoManager get() {
    // Context is resolved first; DeviceInfoHelper and ConfigHelper obtain their Context through
    // their own providers, not from this one.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static RuntimeInfoManagerFactory create(Provider<Context> firstProvider,
      Provider<DeviceInfoHelper> secondProvider, Provider<SharedPrefHelper> thirdProvider,
      Provider<ConfigHelper> fourthProvider) {
    return new RuntimeInfoManagerFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static RuntimeInfoManager newInstance(Context first, DeviceInfoHelper second,
      SharedPrefHelper third, ConfigHelper fourth) {
    return new RuntimeInfoManager(first, second, third, fourth);
  }
}
