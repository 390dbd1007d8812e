/*
 * Checks the average over a window of three, both while the window fills and after old values
 * start dropping out.
 */
package rdm.utils

import kotlin.test.assertEquals

import org.junit.Test

class MovingAverageTest {


    @Test fun testMovingAverage() {
        val movingAverage = MovingAverage(3)
        movingAverage.add(3.0)
        assertEquals(3.0, movingAverage.average)
        movingAverage.add(4.0)
        assertEquals(3.5, movingAverage.average)
        movingAverage.add(8.0)
        assertEquals(5.0, movingAverage.average)
        // The window is full, so 3.0 drops out: (4 + 8 + 1) / 3 = 13 / 3.
        movingAverage .add(1.0)
        assertEquals(4.3333333333333333, movingAverage.average)
        movingAverage.add(0.0)
        assertEquals(3.0, movingAverage.average)
    }
}
