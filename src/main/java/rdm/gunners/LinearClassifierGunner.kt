/*
 * A fixed logistic model scores four features of the scan: bearing, distance, heading–velocity
 * agreement and lateral speed. It fires at power 3 with no rotation when the score is below 0.3,
 * and it ignores shot feedback.
 */
package rdm.gunners

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.exp
import kotlin.math.sin

import rdm.precepts.GunPrecept
import rdm.state.entities.State

import robocode.Bullet

class LinearClassifierGunner : Gunner {

    private val threshold = 0.3

    override fun handle(state: State): GunPrecept {
        return GunPrecept(shouldFire(state), 3.0, 0.0)
    }

    override fun saveShot(bullet: Bullet, state: State, precept: GunPrecept) = Unit

    override fun saveShotResult(bullet: Bullet, hit: Boolean?) = Unit

    override fun dispose() = Unit

    private fun shouldFire(state: State): Boolean {
        // A low score means fire; a score of 0.39 holds fire.
        return calculateProbability(state) < threshold
    }

    fun calculateProbability(state: State): Double {
        val (instant) = state
        val (_, _, enemy) = instant
        val headingDirection = instant.enemyHeadingFromGun >= 0
        val velocityDirection = instant.enemy.velocity >= 0
        // 1.0 when the heading from the gun and the velocity have the same sign, counting zero as
        // nonnegative; 0.0 otherwise.
        val direction = if (!(headingDirection xor velocityDirection)) 1.0 else 0.0
        // The heading is in degrees, so speed 8 at a heading of 90 gives a projection of 8.0, and
        // a heading of 0 gives 0.
        val velocityProjection = abs(enemy.velocity) * sin(
                Math.toRadians(instant.enemyHeadingFromGun.absoluteValue)
        )
        val sum = BEARING * instant.enemyBearingFromGun +
                DISTANCE * enemy.distance +
                DIRECTION * direction +
                VELOCITY_PROJECTION * velocityProjection +
                BIAS
        return sigma(sum)
    }

    private fun sigma(value: Double): Double {
        // Standard sigmoid: 0 maps to 0.5, and large negative sums approach 0.
        return 1 / (1 + exp(-value))
    }

    private companion object Weights {
        private val BEARING = -0.00336388
        private val DISTANCE = -0.00059512
        private val DIRECTION = -0.00169745
        private val VELOCITY_PROJECTION = -0.21801968
        private val BIAS = 0.01398674
    }
}
