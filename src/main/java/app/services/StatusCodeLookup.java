/*
 * Maps 0, 1 and 2 to 1, 2 and 3. Every other input, including negatives, yields 1, the same result
 * as 0.
 */
package app.services;

public final class StatusCodeLookup {

    public static int findStatusCode(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 1;
        }
    }
}
