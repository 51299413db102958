/*
 * Supplies constant health readings for the preview. Goals and stress bounds sit beside each value
 * so a share can be drawn, such as 6500 of 10000 steps, which is 65 percent.
 */
package app.data;

import android.content.Context;

/** Sample health data shown while the face is customised. */
public class PreviewHealthModel extends DataBinder {
    public PreviewHealthModel(Context context) {
        super(context, "PreviewHealthModel");
    }

    public float getHeartRate() {
        return 72;
    }

    public float getSpO2() {
        return 97;
    }

    /** 7 h 30 min. */
    public long getSleepMillis() {
        // 7.5 hours × 3,600,000 ms per hour gives 27,000,000 ms.
        return 27_000_000L;
    }

    public float getSteps() {
        return 6500;
    }

    public float getStepGoal() {
        return 10000;
    }

    public float getStress() {
        return 35;
    }

    public float getStressMin() {
        return 0;
    }

    public float getStressMax() {
        return 100;
    }

    /**
     * Water is a whole count: 4 of the goal of 8, which is half.
     */
    public int getWater() {
        return 4;
    }

    public int getWaterGoal() {
        return 8;
    }

    public float getFoodValue() {
        return 1200;
    }

    public float getFoodGoal() {
        return 2000;
    }
}
