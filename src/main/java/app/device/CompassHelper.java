package app.device;

/**
 * Smooths the compass azimuth: each reading moves it a quarter of the way, the short way round.
 */
public class CompassHelper {
    private static final float SMOOTHING = 0.25F;
    private float azimuth;

    public CompassHelper(float azimuth) {
        this.azimuth = azimuth;
    }

    public void update(float reading) {
        if (Float.isNaN(reading)) return;
        if (Float.isNaN(azimuth)) azimuth = reading;
        float delta = ((reading - azimuth) % 360F + 540F) % 360F - 180F;
        azimuth = ((azimuth + delta * SMOOTHING) % 360F + 360F) % 360F;
    }

    public float getAzimuth() {
        return azimuth;
    }
}
