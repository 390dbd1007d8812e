package rdm.state.entities

// radar readings; none are used yet
class RadarState
