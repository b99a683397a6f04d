// Stand-in for the Facebook SDK's GraphResponse: what a stand-in GraphRequest completes with. The
// app reads nothing from it.
package com.facebook;

public final class GraphResponse {
  GraphResponse() {}
}
