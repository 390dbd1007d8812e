/*
 * Gunner whose decision comes from a two-slot float output buffer: slot 0 above 0.9 means shoot
 * and slot 1 is the rotation. Bullet power is always 0.0, and the shot-recording and dispose hooks
 * do nothing.
 */
package rdm.gunners

import java.io.IOException
import java.nio.FloatBuffer
import java.nio.file.Files
import java.nio.file.Path

import rdm.precepts.GunPrecept
import rdm.state.entities.State

import robocode.Bullet

class TensorFlowGunner : Gunner {
    private val outputBuffer = FloatBuffer.allocate(2)

    override fun handle(state: State): GunPrecept {
        // Only the first two of the four slots are set: the enemy's bearing and heading from the
        // gun.
        val inputBuffer = FloatArray(4)
        inputBuffer[0] = state.instant.enemyBearingFromGun.toFloat()
        inputBuffer[1] = state.instant.enemyHeadingFromGun.toFloat()

        // The check is strict, so a value of exactly 0.9 does not shoot.
        val shoot = outputBuffer[0] > 0.9
        val rotation = outputBuffer[1].toDouble()

        return GunPrecept(shoot, 0.0, rotation)
    }

    override fun saveShot(bullet: Bullet, state: State, precept: GunPrecept) {

    }

    override fun saveShotResult(bullet: Bullet, hit: Boolean?) {

    }

    override fun dispose() {

    }

    companion object {
        private val GUN_MODEL = "models/gun.pb"

        /**
         * On an IOException this prints the stack trace and ends the process with status 1, so the
         * null result types the expression as nullable.
         */
        private fun readAllBytesOrExit(path: Path) =
                try {
                    Files.readAllBytes(path)
                } catch (exception: IOException) {
                    exception.printStackTrace()
                    System.exit(1)
                    null
                }
    }
}
