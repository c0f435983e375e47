/*
 * Transforms a Result by rebuilding its variant with new type arguments. A success becomes a new
 * success, and a failure is copied into a new failure holding the same error object.
 */
package app.result;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultKt {

    // Applies map to the data of a success; a failure is passed on unchanged
    public static <T, E extends ConnectionStatus, R> Result<R, E> map(
            Result<? extends T, ? extends E> result,
            Function1<? super T, ? extends R> map) {
        if (result instanceof Result.JoinSuccess) {
            // Applies map to the data and wraps the return value; for data 3 and map x -> x * 2
            // the result is JoinSuccess(6).
            return new Result.JoinSuccess<R, E>(map.invoke((T) ((Result.JoinSuccess<?, ?>) result).data));
        }
        // A null result, or any other Result implementation, fails both tests and throws
        // NoWhenBranchMatchedException.
        if (!(result instanceof Result.JoinFailure)) {
            throw new NoWhenBranchMatchedException();
        }
        // The cast is unchecked; only the type arguments change.
        return new Result.JoinFailure<R, E>((E) ((Result.JoinFailure<?, ?>) result).error);
    }

    public static <T, E extends ConnectionStatus> Result<Unit, E> toUnit(
            Result<? extends T, ? extends E> result) {
        if (result instanceof Result.JoinSuccess) {
            // Keeps only the fact of success and drops the data.
            return new Result.JoinSuccess<Unit, E>(Unit.INSTANCE);
        }
        if (!(result instanceof Result.JoinFailure)) {
            throw new NoWhenBranchMatchedException();
        }
        return new Result.JoinFailure<Unit, E>((E) ((Result.JoinFailure<?, ?>) result).error);
    }
}
