/*
 * Prescription carrying the given gun rotation, while shouldFire always reports true and firePower
 * always reports 0.1, whatever shouldFireValue holds.
 */
package rdm.prescriptions

open class DeepPrescription(
    private val shouldFireValue: Boolean,
    override val gunRotation: Double
) : Prescription {

    override val shouldFire: Boolean
        get() = SHOULD_FIRE

    override val firePower: Double
        get() = FIRE_POWER

    companion object Constants {
        private const val SHOULD_FIRE = true
        private const val FIRE_POWER = 0.1
    }
}
