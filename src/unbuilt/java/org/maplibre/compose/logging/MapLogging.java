/*
 * Holds a fixed platform logger and a volatile logger field that starts as that logger and can be
 * swapped at runtime.
 */
package org.maplibre.compose.logging;

public abstract class MapLogging {

  public static final PlatformMapLogger_androidKt$$ExternalSyntheticLambda0
      platformLogger =
       new PlatformMapLogger_androidKt$$ExternalSyntheticLambda0(0);
  public static volatile PlatformMapLogger_androidKt$$ExternalSyntheticLambda0 logger =
      platformLogger;
}
