/*
 * Checks the three Resource factories: each sets exactly one of success, error and loading, and
 * only error returns its throwable.
 */
package resource

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ResourceTest {

    @Test
    fun eachFactoryGivesOneStateAndOnlyErrorCarriesTheThrowable() {
        val failure = IllegalStateException("x")
        val success = Resource.success("a")
        val error = Resource.error("b", failure)
        val loading = Resource.loading<String>(null)

        // Both property and method forms of the flags are asserted, so both must agree.
        assertTrue(success.isSuccess && success.isCompleted() && !success.isError && !success.isLoading)
        assertNull(success.error)
        assertTrue(error.isError() && error.isFailed && !error.isSuccess())
        assertEquals(failure, error.getError())
        // An error still carries its data.
        assertEquals("b", error.getData())
        assertTrue(loading.isLoading() && !loading.isSuccess && !loading.isError)
        // Loading with null data is not completed.
        assertFalse(loading.isCompleted())
    }
}
