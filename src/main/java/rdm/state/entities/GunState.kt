package rdm.state.entities

// gun heading
data class GunState (
        val heading: Double,
        val headingRadians: Double
)
