/*
 * Base class for storable items. Only the class name and UUID are written by Gson, and
 * ItemRepository uses the class name to rebuild the right subclass.
 */
package nl.obrador.chesspuzzles.model.item

import android.content.Context
import com.google.gson.annotations.Expose
import java.lang.ref.WeakReference
import java.util.UUID

abstract class Item {

    /**
     * This field is not exposed, so it is never saved. ItemRepository sets it after it loads or
     * adds items.
     */
    var repository: WeakReference<ItemRepository> = WeakReference(null)

    @Expose
    val className: String = ItemRepository.keyFor(this::class)

    @Expose
    val uuid: UUID = UUID.randomUUID()


    abstract val titleResourceId: Int

    abstract val explanationResourceId: Int

    abstract val imageResourceId: Int


    open fun getTitleResource(context: Context): String {

        return context.resources.getString(titleResourceId)
    }

    open fun getExplanation(context: Context): String {

        return context.resources.getString(explanationResourceId)
    }
}
