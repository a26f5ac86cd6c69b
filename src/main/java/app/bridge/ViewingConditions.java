/*
 * Computes one fixed set of colour appearance constants when the class loads and publishes them
 * through DEFAULT's final fields. The static block reads the white point, matrix and yFromLstar
 * from AuthenticationType, derives adaptation, background and white-response values in sequence,
 * and passes them positionally to the constructor.
 */
package app.bridge;

/**
 * Precomputed color appearance viewing conditions for a mid-grey (L* 50) background.
 */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float surroundFactor;
    public final float inductionFactor;
    public final float[] rgbFactors;
    public final float luminanceAdaptation;
    public final float luminanceAdaptationRoot;
    public final float exponentBase;

    static {
        float[] whitePoint = AuthenticationType.whitePoint;
        // Every later step depends on this value: the result of yFromLstar for 50, times the fixed
        // factor, divided by 100.
        float adaptingLuminance = (float) (AuthenticationType.yFromLstar(50.0F) * 63.66197723675813 / 100.0);
        float[][] matrix = AuthenticationType.matrix;
        // White point converted by the matrix rows
        float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        // Both operands are constants, so the surround is always 0.69.
        float surround = 1.0F >= 0.9 ? 0.69F : 0.655F;
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Each factor blends 100 divided by the channel's white with 1, weighted by degree. Degree
        // 1 with rW 80 gives 1.25, and degree 0 gives 1.
        float[] rgbFactors = {100.0F / rW * degree + 1.0F - degree, 100.0F / gW * degree + 1.0F - degree, 100.0F / bW * degree + 1.0F - degree};
        // For an adapting luminance of 0, k and k4 are both 1 and the adaptation is 0. As the
        // luminance grows, k4 falls toward 0 and the cube-root term dominates.
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4Complement = 1.0F - k4;
        float luminanceAdaptation = 0.1F * k4Complement * k4Complement * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        float backgroundRatio = AuthenticationType.yFromLstar(50.0F) / whitePoint[1];
        double backgroundRatioValue = backgroundRatio;
        // For a ratio of 0.25, the base is 0.5 + 1.48 = 1.98 and the induction is 0.725 /
        // 0.25^0.2, about 0.957.
        float exponentBase = (float) Math.sqrt(backgroundRatioValue) + 1.48F;
        float backgroundInduction = 0.725F / (float) Math.pow(backgroundRatioValue, 0.2);
        float[] adapted = new float[3];
        adapted[0] = (float) Math.pow(rgbFactors[0] * luminanceAdaptation * rW / 100.0, 0.42);
        adapted[1] = (float) Math.pow(rgbFactors[1] * luminanceAdaptation * gW / 100.0, 0.42);
        adapted[2] = (float) Math.pow(rgbFactors[2] * luminanceAdaptation * bW / 100.0, 0.42);
        // x * 400 / (x + 27.13) maps 0 to 0 and 27.13 to 200, and it approaches 400 as x grows.
        float[] compressed = {adapted[0] * 400.0F / (adapted[0] + 27.13F), adapted[1] * 400.0F / (adapted[1] + 27.13F),
                adapted[2] * 400.0F / (adapted[2] + 27.13F)};
        float partialResponse = compressed[0] * 2.0F + compressed[1];
        // Achromatic response of the white point
        float whiteResponse = (compressed[2] * 0.05F + partialResponse) * backgroundInduction;
        // The mapping is positional: backgroundRatio becomes n, whiteResponse becomes aw, and the
        // induction fills both nbb and ncb.
        DEFAULT = new ViewingConditions(backgroundRatio, whiteResponse, backgroundInduction, backgroundInduction, surround, 1.0F, rgbFactors, luminanceAdaptation, (float) Math.pow(luminanceAdaptation, 0.25), exponentBase);
    }

    /**
     * Stores the arguments in field order without checks, and keeps the rgbFactors array exactly
     * as it was passed.
     */
    public ViewingConditions(float f, float f2, float f3, float f4, float f5, float f6, float[] fArr, float f7, float f8, float f9) {
        this.n = f;
        this.aw = f2;
        this.nbb = f3;
        this.ncb = f4;
        this.surroundFactor = f5;
        this.inductionFactor = f6;
        this.rgbFactors = fArr;
        this.luminanceAdaptation = f7;
        this.luminanceAdaptationRoot = f8;
        this.exponentBase = f9;
    }
}
