package rdm.state.entities

// body position, heading and energy
data class BodyState (
        val x: Double,
        val y: Double,
        val heading: Double,
        val headingRadians: Double,
        val energy: Double
)
