package rdm.state.entities

// own radar, gun and body readings
data class SelfState (
        val radar: RadarState,
        val gun: GunState,
        val body: BodyState
)
