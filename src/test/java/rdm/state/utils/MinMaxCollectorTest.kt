/*
 * Checks that minimum, maximum and range are all correct after each value is added.
 */
package rdm.state.utils

import kotlin.test.assertEquals
import org.junit.Test

class MinMaxCollectorTest {
    /**
     * mapOf keeps insertion order, so keys are added in order and each value is the expected min
     * to max after that addition. For example, after 3, 2 and 4 it is 2.0 to 4.0.
     */
    private val map = mapOf(
            Pair(3.0, 3.0 to 3.0),
            Pair(2.0, 2.0 to 3.0),
            Pair(4.0, 2.0 to 4.0),
            Pair(-5.0, -5.0 to 4.0),
            Pair(7.0, -5.0 to 7.0)
    )

    @Test
    fun testMinMaxCollector() {
        val collector = MinMaxCollector()
        map.forEach { (addition, minMax) ->
            val (min, max) = minMax
            collector.add(addition)
            assertEquals(min, collector.minimum)
            assertEquals(max, collector.maximum)
            assertEquals(max - min, collector.range)
        }
    }
}
