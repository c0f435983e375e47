/*
 * Models an outcome as one of two immutable variants: JoinSuccess holds data of type D, and
 * JoinFailure holds an error of type E, which must be a ConnectionStatus. Both are value classes
 * whose equality and hash depend only on the held field. That field is compared with
 * Intrinsics.areEqual, so two nulls count as equal. ResultKt's map and toUnit branch on exactly
 * these two variants.
 */
package app.result;

import kotlin.jvm.internal.Intrinsics;

/**
 * JoinSuccess and JoinFailure carry both type parameters, so either one is a Result of the types
 * its caller expects.
 */
public interface Result<D, E extends ConnectionStatus> {
    // Marks successful Result with required data
    final class JoinSuccess<D, E extends ConnectionStatus> implements Result<D, E> {
        /**
         * Data may be null; hashCode maps null to 0.
         */
        public final D data;

        public JoinSuccess(D data) {
            this.data = data;
        }

        public final D component1() {
            return data;
        }

        /**
         * Builds a fresh success with the new data and leaves the receiver unchanged.
         */
        public final JoinSuccess<D, E> copy(D data) {
            return new JoinSuccess<>(data);
        }

        public final D getData() {
            return data;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The instanceof test ignores type arguments, so two successes holding "x" are equal
            // even if they were typed with different E.
            if (!(o instanceof JoinSuccess)) {
                return false;
            }
            JoinSuccess other = (JoinSuccess) o;
            if (!Intrinsics.areEqual(data, other.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            D value = data;
            // Null data hashes to 0, which matches equals, where two null datas are equal.
            if (value == null) {
                return 0;
            }
            return value.hashCode();
        }

        @Override
        public String toString() {
            // Prints as Success(data=...); for example, data 42 gives Success(data=42).
            return "Success(data=" + data + ")";
        }
    }

    // Marks failure with error description details
    final class JoinFailure<D, E extends ConnectionStatus> implements Result<D, E> {
        public final E error;

        public JoinFailure(E error) {
            this.error = error;
        }

        public final E component1() {
            return error;
        }

        /**
         * Builds a fresh failure with the new error and leaves the receiver unchanged.
         */
        public final JoinFailure<D, E> copy(E error) {
            return new JoinFailure<>(error);
        }

        public final E getError() {
            return error;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof JoinFailure)) {
                return false;
            }
            JoinFailure other = (JoinFailure) o;
            if (!Intrinsics.areEqual(error, other.error)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Calls hashCode on error directly with no null check, so it expects a non-null error.
            return error.hashCode();
        }

        @Override
        public String toString() {
            // Prints as Error(error=...), using the error's own toString.
            return "Error(error=" + error + ")";
        }
    }
}
