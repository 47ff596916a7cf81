/*
 * Keeps a list of items in a shared preferences file, stored as one JSON string per item. Its keys
 * are built from the repository id, so several repositories can share the file. instantiateWith
 * must be called first: it binds the context, loads the saved items and the starting-items flag,
 * and points each item back at this repository. setStartingItems and removeItem change the list
 * and write it back through save, which does nothing without a context.
 */
package nl.obrador.chesspuzzles.model.item

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import java.lang.ref.WeakReference
import kotlin.reflect.KClass

class ItemRepository(val id: String) {

    var startingItemsSet: Boolean = false
        private set
    var instantiated: Boolean = false
        private set
    /**
     * Public and mutable, but changes made directly here are not stored until setStartingItems or
     * removeItem triggers a save.
     */
    var items: ArrayList<Item> = ArrayList()


    companion object Constants {
        const val sharedPreferenceKey = "SHARED"

        // Returns the fully qualified JVM class name, which deserializeItems later passes to
        // Class.forName.
        fun <T : Item> keyFor(type: KClass<T>): String {

            return type.java.name
        }
    }


    /*

        Private properties

     */

    private var context: Context? = null

    private val itemsStorageKey: String
        get() {

            return "items_ItemRepository@$id"
        }

    private val startingItemsSetStorageKey: String
        get() {

            return "startingItemsSet_ItemRepository@$id"
        }


    /*

        Instantiation & Context management

     */

    fun instantiateWith(context: Context) {

        // Only the first context is kept; later calls leave the items and flags as they are.
        if (this.context != null) {

            return
        }

        this.context = context

        items = deserializeItems()

        startingItemsSet = context.getSharedPreferences(sharedPreferenceKey, Context.MODE_PRIVATE)?.getBoolean(startingItemsSetStorageKey, false) ?: false

        setRepositoryOnAllItems()

        instantiated = true
    }

    fun setStartingItems(startingItems: ArrayList<Item>) {

        // Starting items are added at most once. The flag is saved, so after a reload it is
        // already true and this call does nothing.
        if (startingItemsSet) {

            return
        }

        items.addAll(startingItems)

        setRepositoryOnAllItems()

        startingItemsSet = true

        save()
    }


    /*

        Utility

     */

    private fun setRepositoryOnAllItems() {

        items.forEach { it.repository = WeakReference(this) }
    }

    inline fun <reified T : Item> itemsOf(): List<T> {

        return items.filterIsInstance<T>()
    }

    inline fun <reified T : Item> firstInferredTypeItem(): T? {

        return items.filterIsInstance<T>().firstOrNull()
    }

    fun removeItem(item: Item): Boolean {

        val success = items.remove(item)

        if (success) {

            save()
        }

        return success
    }


    /*
        Save & Remove
     */

    private fun save(): Boolean {

        val context = when (this.context) {

            null -> return false

            else -> this.context
        }

        val editor = context?.getSharedPreferences(sharedPreferenceKey, Context.MODE_PRIVATE)?.edit() ?: return false

        // Items are stored as a set of strings, so their order is not kept between saving and
        // loading.
        editor.putStringSet(itemsStorageKey, serializeItems())
        editor.putBoolean(startingItemsSetStorageKey, startingItemsSet)

        // commit writes synchronously and reports whether it succeeded, and save returns that
        // result.
        return editor.commit()
    }

    fun removePersistentStorage() {

        val sharedPreferences = context?.getSharedPreferences(sharedPreferenceKey, Context.MODE_PRIVATE) ?: return

        // Only the stored keys are dropped; the in-memory items and startingItemsSet stay as they
        // are.
        with(sharedPreferences.edit()) {

            remove(itemsStorageKey)
            remove(startingItemsSetStorageKey)

            apply()
        }
    }

    /*

        Codable

     */

    private fun serializeItems(): Set<String> {

        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

        return items.map { gson.toJson(it) }.toSet()
    }

    private fun deserializeItems(): ArrayList<Item> {

        val sharedPreferences = context?.getSharedPreferences(sharedPreferenceKey, Context.MODE_PRIVATE) ?: return ArrayList()

        val stringSet = sharedPreferences.getStringSet(itemsStorageKey, null) ?: return ArrayList()

        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

        return ArrayList(stringSet.map {
            // Each item is rebuilt as the class whose name it was saved with.
            val json = JsonParser.parseString(it).asJsonObject
            gson.fromJson(json, Class.forName(json["className"].asString).asSubclass(Item::class.java))
        })
    }
}
