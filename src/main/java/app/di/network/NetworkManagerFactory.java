/*
 * Creates NetworkManager from RuntimeInfoManager, a Retrofit instance and TimeManager. create()
 * and the constructor only store the providers, so nothing is resolved until get(). get() then
 * resolves all three left to right and hands them to newInstance, which calls the constructor.
 */
package app.di.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkManagerFactory implements Factory<NetworkManager> {
  public final Provider<RuntimeInfoManager> firstProvider;

  public final Provider<Retrofit> secondProvider;

  public final Provider<TimeManager> thirdProvider;

  public NetworkManagerFactory(Provider<RuntimeInfoManager> firstProvider,
      Provider<Retrofit> secondProvider, Provider<TimeManager> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public NetworkManager get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static NetworkManagerFactory create(Provider<RuntimeInfoManager> firstProvider,
      Provider<Retrofit> secondProvider, Provider<TimeManager> thirdProvider) {
    return new NetworkManagerFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Parameter order mirrors the NetworkManager constructor; each argument has its own type, so a
   * swapped pair fails to compile.
   */
  public static NetworkManager newInstance(RuntimeInfoManager first, Retrofit second,
      TimeManager third) {
    return new NetworkManager(first, second, third);
  }
}
