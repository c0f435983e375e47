package text;

/** The shared tail of the toString methods: appends a value and a closing character. */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static String appendWithSuffix(StringBuilder builder, Object value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
