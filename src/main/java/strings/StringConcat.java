package strings;

/** The shared string joins of the log messages. */
public final class StringConcat {

    private StringConcat() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
