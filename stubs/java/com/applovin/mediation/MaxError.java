// Stand-in for AppLovin MAX (not served): why a load or a show failed.
package com.applovin.mediation;

/**
 * The real MaxError also has getCode.
 */
public interface MaxError {
    String getMessage();
}
