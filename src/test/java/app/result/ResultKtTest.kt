package app.result

import org.junit.Assert.assertEquals
import org.junit.Test

class ResultKtTest {
    @Test
    @Suppress("UNCHECKED_CAST")
    fun mapAppliesToSuccessOnlyAndToUnitKeepsFailures() {
        val success = Result.JoinSuccess(21) as Result<Int, ConnectionStatus>
        assertEquals(Result.JoinSuccess(42), ResultKt.map(success) { it * 2 })
        assertEquals(Result.JoinSuccess(Unit), ResultKt.toUnit(success))

        val failure = Result.JoinFailure(ConnectionStatus.ICE_FAILED) as Result<Int, ConnectionStatus>
        assertEquals(Result.JoinFailure(ConnectionStatus.ICE_FAILED), ResultKt.map(failure) { error("not called") })
        assertEquals(Result.JoinFailure(ConnectionStatus.ICE_FAILED), ResultKt.toUnit(failure))
        assertEquals("Error(error=ICE_FAILED)", failure.toString())
    }
}
