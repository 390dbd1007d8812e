/*
 * Shared shape of a gun decision: turn amount, bullet power and fire flag.
 */
package rdm.prescriptions

interface Prescription {
    val gunRotation: Double
    val firePower: Double
    val shouldFire: Boolean
}
