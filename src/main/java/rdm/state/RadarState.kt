/*
 * Carries no data; it only fills SelfState's radar slot.
 */
package rdm.state

class RadarState
