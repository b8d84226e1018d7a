// Stand-in for the AppLovin MAX SDK (not run here): a load error.
package com.applovin.mediation;

public interface MaxError {
  int getCode();

  String getMessage();
}
