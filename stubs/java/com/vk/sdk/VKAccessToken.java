// Stand-in for the VK SDK's VKAccessToken: the token string of a log-in.
package com.vk.sdk;

public class VKAccessToken {
  public final String accessToken;

  VKAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }
}
