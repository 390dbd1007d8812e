/*
 * Holds the robot body's heading in degrees, used for angle conversions.
 */
package rdm.state

data class BodyState(val heading: Double)
