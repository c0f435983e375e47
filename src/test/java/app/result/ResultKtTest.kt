/*
 * Checks that map transforms only a JoinSuccess value and toUnit keeps the success-or-failure
 * shape, while a JoinFailure passes through both unchanged and prints as Error(error=...).
 */
package app.result

import org.junit.Assert.assertEquals
import org.junit.Test

class ResultKtTest {
    @Test
    fun mapAppliesToSuccessOnlyAndToUnitKeepsFailures() {
        // 21 doubles to 42 through map, and toUnit of the same success stays a success that holds
        // Unit.
        val success: Result<Int, ConnectionStatus> = Result.JoinSuccess(21)
        assertEquals(Result.JoinSuccess<Int, ConnectionStatus>(42), ResultKt.map(success) { it * 2 })
        assertEquals(Result.JoinSuccess<Unit, ConnectionStatus>(Unit), ResultKt.toUnit(success))

        val failure: Result<Int, ConnectionStatus> = Result.JoinFailure(ConnectionStatus.ICE_FAILED)
        // error("not called") throws if map ever invokes its lambda on a failure.
        assertEquals(Result.JoinFailure<Int, ConnectionStatus>(ConnectionStatus.ICE_FAILED), ResultKt.map(failure) { error("not called") })
        assertEquals(Result.JoinFailure<Unit, ConnectionStatus>(ConnectionStatus.ICE_FAILED), ResultKt.toUnit(failure))
        assertEquals("Error(error=ICE_FAILED)", failure.toString())
    }
}
