/*
 * Holds a position as a latitude and a longitude in two doubles.
 */
package io.element.android.features.location.api

class Location(val lat: Double, val lon: Double)
