package nativestyle;

/**
 * Look of a native ad template. Only the default style is built, through new Builder().build().
 */
public class NativeTemplateStyle {

    private NativeTemplateStyle() {
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
