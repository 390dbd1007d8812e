/*
 * Aiming contract: handle maps each State to a GunPrecept, saveShot and saveShotResult record a
 * bullet and its outcome, and dispose ends use.
 */
package rdm.gunners

import rdm.precepts.GunPrecept
import rdm.state.entities.State

import robocode.Bullet

interface Gunner {

    fun handle(state: State): GunPrecept

    fun saveShot(bullet: Bullet, state: State, precept: GunPrecept)

    fun saveShotResult(bullet: Bullet, hit: Boolean?)

    fun dispose()
}
