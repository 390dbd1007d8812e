package rdm.state.entities

import kotlin.math.asin
import kotlin.math.sin
import rdm.calculateBulletPower
import robocode.Rules
import robocode.util.Utils

// one scan's readings, with the angles derived from them in degrees
data class InstantState (
        val world: WorldState,
        val self: SelfState,
        val enemy: EnemyState
) {
    /**
     * Gun turn that points at the enemy: absolute bearing minus gun heading.
     */
    val enemyBearingFromGun: Double =
            Utils.normalRelativeAngleDegrees(self.body.heading + enemy.bearing - self.gun.heading)

    /**
     * Enemy heading relative to the line from us to it.
     */
    val enemyHeadingFromGun: Double =
            Utils.normalRelativeAngleDegrees(enemy.heading - (self.body.heading + enemy.bearing))

    /**
     * Lead angles of linear targeting: prediction 1 for a bullet of power 3.0, prediction 2 for
     * the power chosen from the enemy's energy.
     */
    val linearRotationPrediction1: Double = linearRotationPrediction(3.0)

    val linearRotationPrediction2: Double = linearRotationPrediction(calculateBulletPower(enemy.energy))

    /**
     * Sine rule on the triangle of gun, enemy and meeting point: enemy speed across the line over
     * bullet speed. At 8 square across, power 3.0 flies at 11, giving asin(8/11) ≈ 46.7 degrees.
     */
    private fun linearRotationPrediction(bulletPower: Double) =
            Math.toDegrees(asin(enemy.velocity * sin(Math.toRadians(enemyHeadingFromGun)) / Rules.getBulletSpeed(bulletPower)))
}
