/*
 * Holds one gun decision (whether to fire, bullet power, gun rotation) and builds random decisions
 * that always fire, with rotation spread evenly over -60 to 60.
 */
package rdm.precepts

import robocode.util.Utils

private const val MAX_GUN_ROTATION = 60

data class GunPrecept(
        val shouldFire: Boolean,
        val bulletPower: Double,
        val rotation: Double
) {

    companion object {
        fun buildRandom(): GunPrecept {
            // Power is uniform in [0.1, 3.0).
            val firePower = 0.1 + 2.9 * Utils.getRandom().nextDouble()
            val rotation = 120 * Utils.getRandom().nextDouble() - MAX_GUN_ROTATION

            return GunPrecept(true, firePower, rotation)
        }

        fun buildRandomRotation(): GunPrecept {
            val firePower = 3.0
            val rotation = 120 * Utils.getRandom().nextDouble() - MAX_GUN_ROTATION

            return GunPrecept(true, firePower, rotation)
        }
    }

}
