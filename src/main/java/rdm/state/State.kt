/*
 * Builds enemy feature snapshots by turning scan angles into degrees relative to the gun and to
 * the line of sight, then attaching smoothed enemy velocities. The scan-based factory feeds every
 * velocity into moving averages held in the companion object and shared by all States. Each call
 * therefore changes later results, so it should be made once per scan, in scan order. The
 * angle-only factory leaves the averages untouched.
 */
package rdm.state

import rdm.utils.MovingAverage
import robocode.util.Utils

/**
 * booleans is always empty from both factories; floats is either empty or holds one average per
 * RANGES entry.
 */
class State private constructor(val enemyBearingFromGun: Double,
                                val enemyHeadingFromGun: Double,
                                val enemyDistance: Double,
                                val enemyVelocity: Double,
                                val booleans: BooleanArray,
                                val floats: DoubleArray) {
    companion object {
        private const val EXTRA_SHORT = 10
        private const val SHORT = 100
        private const val MIDDLE = 1000
        private const val LONG = 10000
        private const val EXTRA_LONG = 100000

        /**
         * The order here fixes the floats index: 0 is the 10-sample window and 3 is the
         * 10000-sample window.
         */
        private val RANGES = listOf(EXTRA_SHORT, SHORT, MIDDLE, LONG)
        private val velocityAverages = mutableListOf<MovingAverage>()

        init {
            // One moving average of the enemy velocity per window size
            RANGES.forEach {
                velocityAverages.add(MovingAverage(it))
            }
        }

        fun of(worldState: WorldState, selfState: SelfState, enemyState: EnemyState): State {
            val enemyBearingFromGun: Double = calculateEnemyBearingFromGun(selfState, enemyState)
            val enemyHeadingFromGun: Double = calculateEnemyHeadingFromGun(selfState, enemyState)
            // The velocity is added before getVelocities runs, so the returned averages already
            // include this scan.
            addVelocity(enemyState.velocity)

            return State(
                    enemyBearingFromGun,
                    enemyHeadingFromGun,
                    enemyState.distance,
                    enemyState.velocity,
                    booleanArrayOf(),
                    getVelocities()
            )
        }

        fun of(enemyBearingFromGun: Double, enemyHeadingFromGun: Double, enemyDistance: Double, enemyVelocity: Double): State {
            return State(
                    enemyBearingFromGun,
                    enemyHeadingFromGun,
                    enemyDistance,
                    enemyVelocity,
                    booleanArrayOf(),
                    doubleArrayOf()
            )
        }

        /**
         * Example: body 90 plus bearing 30 gives an absolute bearing of 120, and with the gun at
         * 350 the result is -230, normalized to 130.
         */
        private fun calculateEnemyBearingFromGun(selfState: SelfState, enemyState: EnemyState) =
                Utils.normalRelativeAngleDegrees((selfState.bodyState.heading + enemyState.bearing) - selfState.gunState.heading)

        /**
         * Example: an absolute bearing of 120 and an enemy heading of 90 give -30, the enemy
         * heading relative to our line of sight.
         */
        private fun calculateEnemyHeadingFromGun(selfState: SelfState, enemyState: EnemyState) =
                Utils.normalRelativeAngleDegrees(enemyState.heading - (selfState.bodyState.heading + enemyState.bearing))

        private fun addVelocity(velocity: Double) {
            velocityAverages.forEach {
                it.add(velocity)
            }
        }

        private fun getVelocities(): DoubleArray {
            val velocities = DoubleArray(RANGES.size)
            for (i in RANGES.indices) {
                velocities[i] = velocityAverages[i].average
            }
            return velocities
        }
    }
}
