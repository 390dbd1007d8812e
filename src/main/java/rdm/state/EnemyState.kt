/*
 * Enemy scan data; bearing is taken relative to the robot's body heading.
 */
package rdm.state

data class EnemyState(
        val heading: Double,
        val bearing: Double,
        val distance: Double,
        val velocity: Double
)
