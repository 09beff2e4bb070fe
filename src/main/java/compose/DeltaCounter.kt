package compose

// Mutable counter; add() changes count in place.
data class DeltaCounter(var count: Int = 0) {
    /**
     * Mutating count changes equals and hashCode, so don't mutate it while stored in hash
     * collections.
     */
    fun add(delta: Int) {
        count += delta
    }
}
