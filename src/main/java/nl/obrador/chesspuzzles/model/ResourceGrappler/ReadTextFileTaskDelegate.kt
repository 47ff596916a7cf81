/*
 * Receives the line lists of the files a ReadTextFileTask read.
 */
package nl.obrador.chesspuzzles.model.ResourceGrappler

interface ReadTextFileTaskDelegate {
    fun onReadTextFileTaskFinished(output: ArrayList<List<String>>)
}
