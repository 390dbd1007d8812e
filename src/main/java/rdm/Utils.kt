/*
 * Shared numeric helpers: bullet power capped at 3 from enemy energy, rescaling a range onto [-1,
 * 1], and ReLU.
 */
package rdm

import kotlin.math.max
import kotlin.math.min

private const val DAMAGE_BONUS_THRESHOLD = 4.0

fun calculateBulletPower(enemyEnergy: Double): Double {
    return if (enemyEnergy > DAMAGE_BONUS_THRESHOLD)
        // Energy 10 gives (10 + 2) / 6 = 2.0, while energy 2 takes the lower branch and gives 2 /
        // 4 = 0.5.
        min(3.0, (enemyEnergy + 2) / 6)
    else
        min(3.0, enemyEnergy / DAMAGE_BONUS_THRESHOLD)
}

fun normalize(value: Double, valueMin: Double, valueMax: Double): Double {
    val scale = (valueMax - valueMin) / 2.0
    return (value - valueMin) / scale - 1.0
}

fun relu(value: Double) = max(0.0, value)
