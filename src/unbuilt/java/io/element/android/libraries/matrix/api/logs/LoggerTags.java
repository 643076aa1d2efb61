/*
 * Holds one shared tag object, built once from a fixed name and null.
 */
package io.element.android.libraries.matrix.api.logs;

import androidx.camera.camera2.config.CameraConfig;

public abstract class LoggerTags {
    public static final CameraConfig linkNewDevice = new CameraConfig("LinkNewDevice", null);
}
