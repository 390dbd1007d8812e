package rdm.gunners

import org.junit.Test

class LinearRegressionGunnerTest {

    /**
     * Empty body, so this test always passes.
     */
    @Test
    fun testHandle() {
    }
}
