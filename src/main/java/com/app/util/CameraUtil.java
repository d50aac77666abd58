package com.app.util;

import android.app.Activity;
import android.hardware.Camera;

/**
 * Sets up the front camera's preview.
 */
public class CameraUtil {
    /** Picks the preview size nearest width x height and turns the preview to the display. */
    public static void setupCamera(Activity activity, Camera camera, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
                    < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                best = size;
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        camera.setParameters(parameters);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        // The front camera's preview is mirrored, so its turn is counted the other way.
        camera.setDisplayOrientation((360 - (info.orientation + degrees) % 360) % 360);
    }
}
