package media;

public final class MathUtil {
    private MathUtil() {
    }

    /**
     * Divides and rounds up for non-negative numerator and positive denominator: 5000 / 2048 gives 3.
     */
    public static int divideRoundingUp(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }
}
