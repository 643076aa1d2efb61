package org.maplibre.compose.location;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.time.Duration;
import kotlin.time.DurationUnit;
import kotlin.time.InstantKt;

import org.maplibre.spatialk.units.International;
import org.maplibre.spatialk.units.Length;
import org.maplibre.spatialk.units.LengthUnit;

/**
 * Specifies the characteristics of requested location updates.
 *
 * Use the [LocationRequest] constructor that takes a builder to create an instance of this
 * class, for example:
 *
 * ```
 * val request = LocationRequest {
 *   accuracy = LocationAccuracy.High
 *   minimumInterval = 30.seconds
 *   minimumDistance = 10.meters
 * }
 * ```
 */
public final class LocationRequest {
  /** Desired location [accuracy][LocationAccuracy]. */
  public final LocationAccuracy accuracy;

  /** Minimum time interval between location updates. */
  public final long minimumInterval;

  /** Minimum distance between location updates. */
  public final double minimumDistance;

  /**
   * Creates a new LocationRequest using the provided builder configuration.
   *
   * ```
   * val request = LocationRequest {
   *   accuracy = LocationAccuracy.High
   *   minimumInterval = 30.seconds
   *   minimumDistance = 10.meters
   * }
   * ```
   *
   * @param builderAction A builder action to configure this location request.
   */
  public LocationRequest(Function1 builderAction) {
    // Starts from Standard, so any field the action leaves alone keeps its default. All checks run
    // in the three-argument constructor.
    this(configure(builderAction));
  }

  private LocationRequest(LocationRequest$Builder builder) {
    this(builder.accuracy, builder.minimumInterval, builder.minimumDistance);
  }

  /**
   * minimumInterval is a kotlin Duration packed in a long, and minimumDistance is a Length held as
   * a double. Throws on a null accuracy, or on a negative interval or distance.
   */
  public LocationRequest(LocationAccuracy accuracy, long minimumInterval, double minimumDistance) {
    if (accuracy == null) throw new NullPointerException("accuracy is marked non-null but is null");
    this.accuracy = accuracy;
    this.minimumInterval = minimumInterval;
    this.minimumDistance = minimumDistance;

    if (Duration.isNegative_impl(minimumInterval))
      throw new IllegalArgumentException("minimumInterval must not be negative, was " + Duration.toString_impl(minimumInterval));

    LengthUnit unit = International.Meters;

    // Written as !(x >= 0.0) so that NaN is rejected too; -0.0 passes.
    if (!(Length.toDouble_impl(minimumDistance, unit) >= 0.0))
      throw new IllegalArgumentException("minimumDistance must not be negative, was " + unit.format(minimumDistance / unit.metersPerUnit));
  }

  /** Starts a builder from the standard request and applies the given action to it. */
  private static LocationRequest$Builder configure(Function1 builderAction) {
    // Standard is built by the static block with the direct constructor. Building it through the
    // builder would meet a null Standard here during class initialisation.
    LocationRequest standard = Standard;
    LocationRequest$Builder builder = new LocationRequest$Builder();
    builder.accuracy = standard.accuracy;
    builder.minimumInterval = standard.minimumInterval;
    builder.minimumDistance = standard.minimumDistance;
    // The action mutates the builder in place; its return value is ignored.
    builderAction.invoke(builder);
    return builder;
  }

  /**
   * Defaults are High accuracy, a one-second interval and a one-meter distance.
   */
  public static final LocationRequest Standard;

  static {
    long oneSecond = InstantKt.toDuration(1, DurationUnit.SECONDS);
    double oneMeter = ByteStreamsKt.toLength(1.0, International.Meters);
    Standard = new LocationRequest(LocationAccuracy.High, oneSecond, oneMeter);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (!(object instanceof LocationRequest)) return false;
    LocationRequest locationRequest = (LocationRequest) object;
    if (this.accuracy != locationRequest.accuracy) return false;
    if (!Duration.equals_impl0(this.minimumInterval, locationRequest.minimumInterval)) return false;
    // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which matches
    // Double.hashCode.
    int result = Double.compare(this.minimumDistance, locationRequest.minimumDistance);
    return result == 0;
  }

  @Override
  public int hashCode() {
    int result = this.accuracy.hashCode();
    result = 31 * result + Duration.hashCode_impl(this.minimumInterval);
    result = 31 * result + Double.hashCode(this.minimumDistance);
    return result;
  }

  @Override
  public String toString() {
    String minimumIntervalStr = Duration.toString_impl(this.minimumInterval);
    LengthUnit unit = International.Meters;
    String minimumDistanceStr = unit.format(this.minimumDistance / unit.metersPerUnit);
    return "LocationRequest(accuracy=" + this.accuracy + ", minimumInterval=" + minimumIntervalStr + ", minimumDistance=" + minimumDistanceStr + ")";
  }
}
