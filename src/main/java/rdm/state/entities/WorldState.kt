package rdm.state.entities

// world dimensions
data class WorldState (
        val width: Double,
        val height: Double
)
