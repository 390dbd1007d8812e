/*
 * Averages the last size values using a circular buffer and a running sum.
 */
package rdm.state.utils

class MovingAverage(size: Int) {
    private val window = DoubleArray(size)
    private var sum: Double = 0.0
    private var fill: Int = 0
    private var position: Int = 0

    /**
     * When nothing has been added this is 0.0/0, which is NaN.
     */
    val average: Double
        get() = sum / fill

    val isEmpty: Boolean
        get() = fill == 0

    fun add(number: Double) {
        // Once the buffer is full, the slot at position holds the oldest value, so it leaves sum
        // before being overwritten.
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
}
