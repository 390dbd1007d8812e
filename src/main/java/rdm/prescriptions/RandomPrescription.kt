/*
 * Rotation is drawn once in [-10, 10); for example, a draw of 0.25 gives -5.
 */
package rdm.prescriptions

import robocode.util.Utils

class RandomPrescription :
    DeepPrescription(
        true,
        Utils.getRandom().nextDouble() * 20 - 10
    )
