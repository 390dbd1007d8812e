/*
 * Aims with a fully connected network whose weights, biases and per-feature bounds come from
 * Weights. The aggregate features are normalized index by index and passed through the layers, and
 * the first output is the gun rotation. Bullet power depends on the enemy's energy, and the gun
 * fires only when its own body energy is above that power.
 */
package rdm.gunners.dnn

import org.la4j.Vector

import rdm.calculateBulletPower
import rdm.gunners.Gunner
import rdm.gunners.dnn.Weights.BIASES
import rdm.gunners.dnn.Weights.LAYERS
import rdm.gunners.dnn.Weights.MAXIMUMS
import rdm.gunners.dnn.Weights.MINIMUMS
import rdm.normalize
import rdm.precepts.GunPrecept
import rdm.relu
import rdm.state.entities.State

import robocode.Bullet

class DnnGunner : Gunner {
    override fun handle(state: State): GunPrecept {
        val (instant) = state
        val (_, self, enemy) = instant
        val (_, _, body) = self
        // Feature i uses MINIMUMS[i] and MAXIMUMS[i], so the bound tables must be at least as long
        // as the feature list.
        val input = extractInput(state).mapIndexed { index, value -> normalize(value, MINIMUMS[index], MAXIMUMS[index]) }
        val inputVector = Vector.fromCollection(input)
        val rotation = calculateRotation(inputVector)
        val bulletPower = calculateBulletPower(enemy.energy)
        // The check is strict, so energy equal to the bullet power means no shot.
        val shoot = body.energy > bulletPower

        return GunPrecept(shoot, bulletPower, rotation)
    }

    override fun saveShot(bullet: Bullet, state: State, precept: GunPrecept) {

    }

    override fun saveShotResult(bullet: Bullet, hit: Boolean?) {

    }

    override fun dispose() {

    }

    /**
     * Booleans come first as 1.0 or 0.0, then the floats, matching the feature column order
     * SamplerGunner writes after its first three columns.
     */
    private fun extractInput(state: State): List<Double> {
        val input = arrayListOf<Double>()
        input.addAll(state.aggregate.booleans.map { if (it) 1.0 else 0.0 })
        input.addAll(state.aggregate.floats)

        return input
    }

    /**
     * Each layer computes weights times input plus bias. ReLU is applied to every layer except the
     * last, so with two layers only index 0 is rectified and the output stays linear.
     */
    internal fun calculateRotation(input: Vector): Double {
        var inputLayer = input
        repeat(LAYERS.size) { index ->
            val weightMatrix = LAYERS[index]
            val biasVector = BIASES[index]
            val weightedInputLayer = weightMatrix.multiply(inputLayer)
            val linearTransformedLayer = weightedInputLayer.add(biasVector)
            if (index != LAYERS.lastIndex) {
                linearTransformedLayer.update { _, value -> relu(value) }
            }
            inputLayer = linearTransformedLayer
        }
        // Only the first output component is used as the rotation.
        return inputLayer[0]
    }
}
