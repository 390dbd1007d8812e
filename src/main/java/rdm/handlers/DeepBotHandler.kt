/*
 * Gun handler that packs four enemy readings from State into a float array, reads a fire decision
 * and gun rotation from a two-slot output buffer, and wraps them in a DeepPrescription. Shot
 * bookkeeping and dispose do nothing.
 */
package rdm.handlers

import java.io.IOException
import java.nio.FloatBuffer
import java.nio.file.Files
import java.nio.file.Path

import rdm.prescriptions.DeepPrescription
import rdm.prescriptions.Prescription
import rdm.state.State

import robocode.Bullet

class DeepBotHandler : Handler {

    private val outputBuffer = FloatBuffer.allocate(2)

    override fun handle(state: State): Prescription {
        // Network inputs; nothing consumes them yet, so outputBuffer keeps its initial values
        val inputValues = floatArrayOf(
            state.enemyBearingFromGun.toFloat(),
            state.enemyHeadingFromGun.toFloat(),
            state.enemyDistance.toFloat(),
            state.enemyVelocity.toFloat()
        )

        // Slot 0 must exceed 0.9 to fire, so 0.95 fires and 0.9 does not. A freshly allocated
        // buffer holds zeros, which gives false here and a rotation of 0.0.
        val shouldFire = outputBuffer.get(0) > 0.9
        val gunRotation = outputBuffer.get(1).toDouble()

        return DeepPrescription(shouldFire, gunRotation)
    }

    override fun saveShot(bullet: Bullet, state: State, prescription: Prescription) {}

    override fun saveShotResult(bullet: Bullet, success: Boolean?) {}

    override fun dispose() {}

    companion object {

        private const val GUN_MODEL = "models/gun.pb"

        /**
         * On IOException it prints the trace and ends the JVM with status 1. The null only
         * satisfies the expression type.
         */
        private fun Path.readAllBytesOrExit(): ByteArray? {
            return try {
                Files.readAllBytes(this)
            } catch (e: IOException) {
                e.printStackTrace()
                System.exit(1)
                null
            }
        }
    }
}
