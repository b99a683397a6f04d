// Stand-in for the VK SDK's VKError: why a VK log-in did not give a token.
package com.vk.sdk.api;

public class VKError {
  public final String errorMessage;

  public VKError(String errorMessage) {
    this.errorMessage = errorMessage;
  }
}
