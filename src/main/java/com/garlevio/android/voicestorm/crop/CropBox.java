package com.garlevio.android.voicestorm.crop;

/**
 * The edges of the crop box, in the coordinates of the crop container (the cropper view and its
 * overlay fill it alike). The overlay sets them when it is laid out; the cropper and the crop read
 * them.
 */
public enum CropBox {
    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * One value per constant, so there is a single crop box for the whole process.
     */
    private float value;

    public float value() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /** Sets all four edges at once. */
    public static void set(float left, float top, float right, float bottom) {
        LEFT.value = left;
        TOP.value = top;
        RIGHT.value = right;
        BOTTOM.value = bottom;
    }

    /**
     * Right minus left. For example, edges 48 and 1032 give 984.
     */
    public static float getWidth() {
        return RIGHT.value - LEFT.value;
    }

    public static float getHeight() {
        return BOTTOM.value - TOP.value;
    }
}
