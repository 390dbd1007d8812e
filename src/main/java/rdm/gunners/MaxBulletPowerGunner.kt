/*
 * Fires at the power given by calculateBulletPower for the enemy's energy, with no rotation, but
 * only when its own body energy exceeds that power. Enemy energy 16 gives min(3, 18 / 6) = 3.0, so
 * a robot with energy 2 holds fire.
 */
package rdm.gunners

import rdm.calculateBulletPower
import rdm.precepts.GunPrecept
import rdm.state.entities.State

import robocode.Bullet

class MaxBulletPowerGunner : Gunner {

    override fun handle(state: State): GunPrecept {
        val (instant) = state
        val (_, self, enemy) = instant
        val (_, _, body) = self
        val power = calculateBulletPower(enemy.energy)
        return GunPrecept(shouldFire = body.energy > power, bulletPower = power, rotation = 0.0)
    }

    override fun saveShot(bullet: Bullet, state: State, precept: GunPrecept) = Unit

    override fun saveShotResult(bullet: Bullet, hit: Boolean?) = Unit

    override fun dispose() = Unit

}
