package rdm.gunners

import org.junit.Ignore
import org.junit.Test

class LinearClassifierGunnerTest {

    /**
     * Ignored; it only builds the gunner and asserts nothing.
     */
    @Ignore
    @Test
    fun shouldReturnZero0_39() {
        LinearClassifierGunner()
    }
}
