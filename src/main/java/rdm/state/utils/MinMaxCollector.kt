/*
 * Tracks the smallest and largest values added so far, with NaN in both fields meaning nothing has
 * been added yet.
 */
package rdm.state.utils

import kotlin.math.max
import kotlin.math.min

class MinMaxCollector {

    var minimum: Double = Double.NaN
        private set
    var maximum: Double = Double.NaN
        private set

    /**
     * This is NaN until the first add after construction or clear, because that add seeds both
     * bounds.
     */
    val range: Double
        get() = maximum - minimum

    fun add(number: Double) {
        minimum = if (!minimum.isNaN()) min(minimum, number) else number
        maximum = if (!maximum.isNaN()) max(maximum, number) else number
    }

    fun clear() {
        minimum = Double.NaN;
        maximum = Double.NaN;
    }
}
