// Stand-in for Yandex AppMetrica's YandexMetricaConfig and its builder: accepted and unused.
package com.yandex.metrica;

public final class YandexMetricaConfig {
  private YandexMetricaConfig() {}

  public static Builder newConfigBuilder(String apiKey) {
    return new Builder();
  }

  public static final class Builder {
    private Builder() {}

    public YandexMetricaConfig build() {
      return new YandexMetricaConfig();
    }
  }
}
