package rdm.state

class WorldState
