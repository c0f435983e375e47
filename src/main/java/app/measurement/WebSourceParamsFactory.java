/*
 * Creates a WebSourceParams.Builder for the given URI; callers set the remaining fields and call
 * build.
 */
package app.measurement;

import android.adservices.measurement.WebSourceParams;
import android.net.Uri;

public final class WebSourceParamsFactory {

    public static WebSourceParams.Builder newBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }
}
