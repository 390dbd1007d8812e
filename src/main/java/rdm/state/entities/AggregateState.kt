package rdm.state.entities

// features in the order the dataset columns are written
data class AggregateState (
        val booleans: List<Boolean>,
        val floats: List<Double>
)
