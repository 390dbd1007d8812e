/*
 * Uses the classifier's features without distance, feeding them into a fixed linear sum that
 * becomes the gun rotation offset. It always fires at power 0.1 when the enemy is closer than 800,
 * and it ignores shot feedback.
 */
package rdm.gunners

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.sin

import rdm.precepts.GunPrecept
import rdm.state.entities.State

import robocode.Bullet

class LinearRegressionGunner : Gunner {

    override fun handle(state: State): GunPrecept {
        val gunRotation = calculateGunRotation(state)
        // Compared as floats, so a distance of exactly 800 holds fire.
        val shouldFire = state.instant.enemy.distance.toFloat() < MAX_DISTANCE.toFloat()
        return GunPrecept(shouldFire, 0.1, gunRotation)
    }

    override fun saveShot(bullet: Bullet, state: State, precept: GunPrecept) = Unit

    override fun saveShotResult(bullet: Bullet, hit: Boolean?) = Unit

    override fun dispose() = Unit

    private fun calculateGunRotation(state: State): Double {
        val (instant) = state
        val (_, _, enemy) = instant
        val headingDirection = instant.enemyHeadingFromGun >= 0
        val velocityDirection = instant.enemy.velocity >= 0
        val direction = if (!(headingDirection xor velocityDirection)) 1.0 else 0.0
        val velocityProjection = abs(enemy.velocity) * sin(
                Math.toRadians(instant.enemyHeadingFromGun.absoluteValue)
        )
        // Bearing 0, heading 0, speed 0: direction 1.0 and projection 0, giving -0.0325134 -
        // 0.0001071 = -0.0326205.
        return BEARING * state.instant.enemyBearingFromGun +
                DIRECTION * direction +
                VELOCITY_PROJECTION * velocityProjection +
                BIAS
    }

    private companion object Weights {
        private const val BEARING = 0.00605206
        private const val DIRECTION = -0.03251340
        private const val VELOCITY_PROJECTION = -0.00082069
        private const val BIAS = -0.00010710
        private const val MAX_DISTANCE = 800
    }
}
