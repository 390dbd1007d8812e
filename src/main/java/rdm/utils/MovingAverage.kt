/*
 * Keeps the mean of the last size values in a circular buffer, adjusting a running sum on each add
 * rather than re-summing.
 */
package rdm.utils

class MovingAverage(size: Int) {
        private val window = DoubleArray(size)
        private var sum = 0.0
        private var fill = 0
        private var position = 0

        fun add(number: Double) {
            if (fill == window.size) {
                sum -= window[position]
            } else {
                fill++
            }
            sum += number
            window[position] = number
            position++
            if (position == window.size) {
                position = 0
            }
        }

        /**
         * Divides by fill, so before any add it is 0.0/0, which is NaN.
         */
        val average: Double
            get() = sum / fill
    }
