package rdm.state.entities

// enemy readings from a scan; positions are absolute, normalized ones map the field onto -1..1
data class EnemyState (
        val energy: Double,
        val heading: Double,
        val headingRadians: Double,
        val bearing: Double,
        val bearingRadians: Double,
        val distance: Double,
        val velocity: Double,
        val absoluteX: Double,
        val absoluteY: Double,
        val normalizedAbsPositionX: Double,
        val normalizedAbsPositionY: Double,
        val normalizedDistanceFromCenter: Double
)
