/*
 * Keeps running statistics about the enemy across calls and rounds, and turns each instant into a
 * State of boolean and numeric features. Each collect call pushes the enemy's values into one
 * moving average per window size in RANGES and widens per-round min/max trackers of its position.
 * The feature lists are then read from those same objects, so they include the current instant.
 * onRoundStart and onRoundStop fold each round's position spread into averages over the last
 * ROUNDS_COUNT rounds and reset the trackers. As a single object, all of this state is shared by
 * every caller and persists across rounds.
 */
package rdm.state

import kotlin.math.abs
import rdm.state.entities.AggregateState
import rdm.state.entities.EnemyState
import rdm.state.entities.InstantState
import rdm.state.entities.State
import rdm.state.utils.MinMaxCollector
import rdm.state.utils.MovingAverage

private const val SHORT_1 = 10
private const val SHORT_2 = 20
private const val SHORT_4 = 40
private const val SHORT_6 = 60
private const val SHORT_8 = 80
private const val SHORT_10 = 100
private const val SHORT_20 = 200
private const val MIDDLE_1 = 1_000
private const val MIDDLE_2 = 2_000
private const val LONG = 10_000
/**
 * Sizes given to each MovingAverage. Every averages list below holds one average per entry, ten in
 * all and in this order, which also fixes the order of the float features.
 */
internal val RANGES = listOf(SHORT_1, SHORT_2, SHORT_4, SHORT_6, SHORT_8, SHORT_10, SHORT_20, MIDDLE_1, MIDDLE_2, LONG)
/**
 * Size of the cross-round averages of the enemy's horizontal and vertical position spread.
 */
private const val ROUNDS_COUNT = 35

object StateCollectorImpl : StateCollector {
    private val velocityAverages = RANGES.map { MovingAverage(it) }
    private val distanceAverages = RANGES.map { MovingAverage(it) }
    private val normalizedXAverages = RANGES.map { MovingAverage(it) }
    private val normalizedYAverages = RANGES.map { MovingAverage(it) }
    private val normalizedDistanceFromCenterAverages = RANGES.map { MovingAverage(it) }
    private val gunRelatedEnemyBearingAverages = RANGES.map { MovingAverage(it) }
    private val gunRelatedEnemyHeadingAverages = RANGES.map { MovingAverage(it) }
    private val absGunRelatedEnemyBearingAverages = RANGES.map { MovingAverage(it) }
    private val absGunRelatedEnemyHeadingAverages = RANGES.map { MovingAverage(it) }
    /**
     * These track the enemy's extreme absolute X and Y within the current round, and are cleared
     * at each round boundary.
     */
    private val enemyRangeX = MinMaxCollector()
    private val enemyRangeY = MinMaxCollector()
    private val enemyRangeXAverage = MovingAverage(ROUNDS_COUNT)
    private val enemyRangeYAverage = MovingAverage(ROUNDS_COUNT)


    override fun onRoundStart() {
        // A NaN range means no enemy position was recorded last round, or onRoundStop has counted
        // and cleared it, so it is skipped rather than pulling the cross-round average to NaN.
        if (!enemyRangeX.range.isNaN())
            enemyRangeXAverage.add(enemyRangeX.range)
        if (!enemyRangeY.range.isNaN())
            enemyRangeYAverage.add(enemyRangeY.range)
        enemyRangeX.clear()
        enemyRangeY.clear()
    }

    override fun onRoundStop() {
        // Closes the round as onRoundStart does: a NaN range is skipped and the ranges are cleared,
        // so the next round start finds them NaN and does not count this round's spread again.
        onRoundStart()
    }

    override fun collect(instant: InstantState): State {
        // Only the third component, the enemy, is destructured; the gun-related values are read
        // from instant directly.
        val (_, _, enemy) = instant

        // The averages are updated before the feature lists are built, so every window already
        // includes this instant.
        velocityAverages.forEach { it.add(enemy.velocity) }
        distanceAverages.forEach { it.add(enemy.distance) }
        normalizedXAverages.forEach { it.add(enemy.normalizedAbsPositionX) }
        normalizedYAverages.forEach { it.add(enemy.normalizedAbsPositionY) }
        normalizedDistanceFromCenterAverages.forEach { it.add(enemy.normalizedDistanceFromCenter) }
        gunRelatedEnemyBearingAverages.forEach { it.add(instant.enemyBearingFromGun) }
        gunRelatedEnemyHeadingAverages.forEach { it.add(instant.enemyHeadingFromGun) }
        absGunRelatedEnemyBearingAverages.forEach { it.add(abs(instant.enemyBearingFromGun)) }
        absGunRelatedEnemyHeadingAverages.forEach { it.add(abs(instant.enemyHeadingFromGun)) }

        // This runs before extractFloats so the current position is inside the ranges it reports.
        collectEnemyPosition(enemy)

        // Both lists have a fixed length and order: 6 booleans, and 83 floats made of 7 raw
        // values, 7 families of 10 averages and 6 range values.
        return State(instant, AggregateState(extractBooleans(enemy), extractFloats(instant)))
    }

    private fun extractBooleans(enemy: EnemyState): List<Boolean> {
        return mutableListOf<Boolean>().apply {
            // This is an exact comparison, so it is true only when energy is exactly zero.
            add(enemy.energy == 0.0)
            // These are cumulative thresholds; for example, a normalized distance of 0.7 yields
            // false, false, true, true, true.
            addAll(listOf(0.4, 0.6, 0.8, 1.0, 1.2).map { enemy.normalizedDistanceFromCenter < it })
        }
    }

    private fun extractFloats(instant: InstantState): List<Double> {
        val (world, _, enemy) = instant

        return mutableListOf<Double>().apply {
            add(instant.enemyBearingFromGun)
            add(instant.enemyHeadingFromGun)
            add(instant.linearRotationPrediction1)
            add(instant.linearRotationPrediction2)
            add(enemy.distance)
            add(enemy.velocity)
            add(enemy.normalizedDistanceFromCenter)
            addAll(velocityAverages.map { it.average })
            addAll(distanceAverages.map { it.average })
            addAll(normalizedDistanceFromCenterAverages.map { it.average })
            addAll(gunRelatedEnemyBearingAverages.map { it.average })
            addAll(gunRelatedEnemyHeadingAverages.map { it.average })
            addAll(absGunRelatedEnemyBearingAverages.map { it.average })
            addAll(absGunRelatedEnemyHeadingAverages.map { it.average })
            addAll(extractRanges(world.width * world.height))
        }
    }


    private fun collectEnemyPosition(enemy: EnemyState) {
        enemyRangeX.add(enemy.absoluteX)
        // Seed the per-round averages so they are not empty before the first round ends
        if (enemyRangeXAverage.isEmpty)
            enemyRangeXAverage.add(enemyRangeX.range)
        enemyRangeY.add(enemy.absoluteY)
        if (enemyRangeYAverage.isEmpty)
            enemyRangeYAverage.add(enemyRangeY.range)
    }

    /**
     * The last two entries scale spread areas by the world area; for example, ranges of 400 and
     * 300 in an 800 by 600 world give 120000 / 480000 = 0.25.
     */
    private fun extractRanges(worldArea: Double): List<Double> {
        return listOf(
            enemyRangeX.range,
            enemyRangeY.range,
            enemyRangeXAverage.average,
            enemyRangeYAverage.average,
            enemyRangeX.range * enemyRangeY.range / worldArea,
            enemyRangeXAverage.average * enemyRangeYAverage.average / worldArea
        )
    }
}
