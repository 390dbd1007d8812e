/*
 * Holds the gun heading in degrees, the frame for enemy angles.
 */
package rdm.state

data class GunState(val heading: Double)
