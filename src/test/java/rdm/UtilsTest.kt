/*
 * Checks normalize on symmetric and offset ranges, including a result that is not exact in
 * floating point.
 */
package rdm

import kotlin.test.assertEquals

import org.junit.Test

class UtilsTest {

    @Test
    fun testScale() {
        assertEquals(0.0, normalize(0.0, -1.0, 1.0))
        assertEquals(-1.0, normalize(0.0, 0.0, 1.0))
        assertEquals(0.0, normalize(0.0, -10.0, 10.0))
        // Scale 7.5, and (1 + 5) / 7.5 - 1 gives -0.2 up to rounding.
        assertEquals(-0.19999999999999996, normalize(1.0, -5.0, 10.0))
    }
}
