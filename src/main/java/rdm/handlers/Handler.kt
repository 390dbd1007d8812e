/*
 * Gun handler contract: handle maps State to Prescription, saveShot/saveShotResult track fired
 * bullets, and dispose releases resources.
 */
package rdm.handlers

import rdm.prescriptions.Prescription
import rdm.state.State

import robocode.Bullet

interface Handler {
    fun handle(state: State): Prescription
    fun saveShot(bullet: Bullet, state: State, prescription: Prescription)
    fun saveShotResult(bullet: Bullet, success: Boolean?)
    fun dispose()
}
