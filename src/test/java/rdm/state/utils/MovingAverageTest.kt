/*
 * Feeds a size-3 moving average five values, checking the mean while the window fills and after
 * old values drop out.
 */
package rdm.state.utils

import kotlin.test.assertEquals
import kotlin.test.assertTrue
import org.junit.Test

class MovingAverageTest {

    @Test
    fun testMovingAverage() {
        val size = 3
        val movingAverage = MovingAverage(size)
        assertTrue(movingAverage.isEmpty)
        movingAverage.add(3.0)
        assertEquals(3.0, movingAverage.average)
        assertTrue(!movingAverage.isEmpty)
        movingAverage.add(4.0)
        assertEquals(3.5, movingAverage.average)
        movingAverage.add(8.0)
        assertEquals(5.0, movingAverage.average)
        // 3 drops out, leaving 4, 8 and 1, so the average is 13/3.
        movingAverage.add(1.0)
        assertEquals(4.333333333333333, movingAverage.average)
        // 4 drops out, leaving 8, 1 and 0, so the average is 9/3 = 3.
        movingAverage.add(0.0)
        assertEquals(3.0, movingAverage.average)
        assertTrue(!movingAverage.isEmpty)
    }
}
