// Stand-in for the Facebook SDK's HttpMethod: the Graph API method the app uses.
package com.facebook;

public enum HttpMethod {
  DELETE
}
