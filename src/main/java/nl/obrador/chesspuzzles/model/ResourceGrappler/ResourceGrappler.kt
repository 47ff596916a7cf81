/*
 * Singleton object with one function taking no arguments and returning nothing.
 */
package nl.obrador.chesspuzzles.model.ResourceGrappler

object ResourceGrappler {
    fun getPGNUnitTestSample() {
    }
}
