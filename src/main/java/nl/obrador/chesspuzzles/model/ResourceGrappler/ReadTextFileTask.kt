/*
 * Reads asset text files off the main thread: doInBackground reads each path through readFile,
 * recording failures in exceptions instead of stopping, and onPostExecute passes the collected
 * lines to the weakly held delegate if it still exists.
 */
package nl.obrador.chesspuzzles.model.ResourceGrappler

import android.content.Context
import android.os.AsyncTask
import java.io.IOException
import java.lang.ref.WeakReference

class ReadTextFileTask(delegate: ReadTextFileTaskDelegate, context: Context) : AsyncTask<String, Void, ArrayList<List<String>>>() {
    var delegate = WeakReference(delegate)
    var context = context
    var exceptions: ArrayList<Exception>? = ArrayList()

    override fun onPostExecute(result: ArrayList<List<String>>) {
        delegate.get()?.onReadTextFileTaskFinished(result)
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: String?): ArrayList<List<String>>? {
        exceptions!!.clear()

        val output = ArrayList<List<String>>()
        params.forEach {
            try {
                // A failed path, including a null one whose !! throws, adds no entry, so positions
                // in output can drift from positions in params.
                output.add(readFile(context, it!!))
            } catch (exception: Exception) {
               exceptions!!.add(exception)
            }
        }

        return output
    }

    companion object {
        @Throws(IOException::class)
        fun readFile(context: Context, filePath: String): List<String> {
            return context.assets.open(filePath).bufferedReader().readLines()
        }
    }
}
