// Stand-in for Yandex AppMetrica's YandexMetrica: the calls the app makes are accepted and do
// nothing (no events are sent anywhere).
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public final class YandexMetrica {
  private YandexMetrica() {}

  public static void activate(Context context, YandexMetricaConfig config) {
  }

  public static void enableActivityAutoTracking(Application application) {
  }

  public static void reportEvent(String eventName) {
  }

  public static void reportEvent(String eventName, Map<String, Object> attributes) {
  }
}
