package rdm.state.entities

// one scan's readings with the features aggregated over time
data class State (
        val instant: InstantState,
        val aggregate: AggregateState
)
