/*
 * Holds the app-wide singleton that owns the puzzle pack list, store items, billing SKUs and the
 * item repository, and records the first app launch date. instantiateWith must be called with a
 * Context before date-based values work: it stores the context, writes the launch date once, seeds
 * the item repository, then loads each pack's puzzles. Until then the context is null, so the
 * launch date and the days since it read as null. Pack, store item and SKU lookups only read the
 * companion's fixed lists.
 */
package nl.obrador.chesspuzzles.state

import android.content.Context
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.game.packs.DailyPuzzlesPuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePackData
import nl.obrador.chesspuzzles.model.game.packs.TutorialPuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.VSAIPuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.WTHarveyPuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PurchaseableData
import nl.obrador.chesspuzzles.model.item.Item
import nl.obrador.chesspuzzles.model.item.ItemRepository
import nl.obrador.chesspuzzles.model.item.StreakGuard
import nl.obrador.chesspuzzles.model.store.StoreItem
import nl.obrador.chesspuzzles.model.utility.LocalDateTimeUtility

class AppConstants private constructor() {
  // The application context
  var context: Context? = null
  val itemRepository = ItemRepository("shared")

  // Picked once per instance
  val randomChessIcon: Int = allPieceIcons.random()

  companion object {
    val allPieceIcons = arrayListOf(
            R.drawable.bishop_white, R.drawable.bishop_black,
            R.drawable.pawn_white, R.drawable.pawn_black,
            R.drawable.queen_white, R.drawable.queen_black,
            R.drawable.rook_white, R.drawable.rook_black,
            R.drawable.knight_white, R.drawable.knight_black,
            R.drawable.king_white, R.drawable.king_black
    )

    // Lookup by id searches this list by value, so the ids need not follow list order; only packs
    // given PurchaseableData contribute SKUs to skuList.
    val packs = arrayListOf<PuzzlePack>(
            DailyPuzzlesPuzzlePack("DailyPuzzles/DailyPuzzles.txt", PuzzlePackData("18", "Daily puzzle!", "Practice daily")),
            TutorialPuzzlePack("Tutorial/TutorialBasicMoves.json", PuzzlePackData("1", "The basics", "Tutorial")),
            TutorialPuzzlePack("Tutorial/TutorialAdvancedMoves.json", PuzzlePackData("2", "Advanced moves", "Tutorial")),
            WTHarveyPuzzlePack("MateIn1/WTHarveyMateIn1.txt", PuzzlePackData("3", "Let's start", "Mate in 1")),
            WTHarveyPuzzlePack("MateIn1/WTHarveyMateIn1Part2.txt", PuzzlePackData("4", "Hold on!", "Mate in 1")),
            WTHarveyPuzzlePack("MateIn2/WTHarvey/WTHarveyMateIn2Easy.txt", PuzzlePackData("5", "Getting tougher", "Mate in 2")),
            VSAIPuzzlePack("VSAI/VersusArtificialIntelligencePart1.json", PuzzlePackData("6", "The odd pack", "Alternate")),
            WTHarveyPuzzlePack("MateIn2/WTHarvey/WTHarveyMateIn2MediumPart1.txt", PuzzlePackData("7", "Medium tough", "Mate in 2")),
            WTHarveyPuzzlePack("MateIn2/WTHarvey/WTHarveyMateIn2MediumPart2.txt", PuzzlePackData("8", "Getting there", "Mate in 2")),
            WTHarveyPuzzlePack("MateIn2/WTHarvey/WTHarveyMateIn2MediumPart4.txt", PuzzlePackData("9", "Two-move-champion", "Mate in 2")),
            WTHarveyPuzzlePack("MateIn3/WTHarveyMateIn3Part1.txt", PuzzlePackData("10", "Hard mode :)", "Mate in 3")),
            WTHarveyPuzzlePack("MateIn3/WTHarveyMateIn3Part2.txt", PuzzlePackData("11", "Still holding on?", "Mate in 3")),
            WTHarveyPuzzlePack("MateIn3/WTHarveyMateIn3Part3.txt", PuzzlePackData("12", "Queen pack", "Mate in 3")),
            WTHarveyPuzzlePack("MateIn3/WTHarveyMateIn3Part4.txt", PuzzlePackData("13", "Tough, aren't you?", "Mate in 3")),
            WTHarveyPuzzlePack("Purchaseable/WTHarveyMateIn2MediumPart3.txt", PuzzlePackData("14", "Funky moves", "Mate in 2"), PurchaseableData("nl.obrador.chesspuzzles.funkymoves")),
            WTHarveyPuzzlePack("Purchaseable/WTHarveyMateIn2MediumPart3AndAHalf.txt", PuzzlePackData("17", "Super strategy", "Mate in 2"), PurchaseableData("nl.obrador.chesspuzzles.superstrategy")),
            WTHarveyPuzzlePack("MateIn2/WTHarvey/MateIn2ExtremePart1.txt", PuzzlePackData("15", "Extremely difficult", "Mate in 2")),
            WTHarveyPuzzlePack("Purchaseable/WTHarveyMateIn3Part5.txt", PuzzlePackData("16", "Fun pack!", "Mate in 3"), PurchaseableData("nl.obrador.chesspuzzles.pack14")))

    val removeAdsSKU = "nl.obrador.chesspuzzles.removeads"
    val storeItems = arrayListOf(
        StoreItem(R.drawable.icon_removeads_black_48, PurchaseableData("nl.obrador.chesspuzzles.removeads"))
    )
    // Rebuilt on each read: SKUs of purchasable packs in list order, then the store item SKUs;
    // packs without PurchaseableData are skipped.
    val skuList: List<String>
      get() {
        val skuList = packs.mapNotNull { it.purchaseableData?.sku }.toMutableList()
        skuList.addAll(storeItems.map { it.purchaseableData.sku })
        return skuList.toList()
      }

    const val firstRecordedAppLaunchDateKey = "firstRecordedAppLaunchDateKey"
    const val sharedPreferenceKey = "SHARED"

    // The singleton instance.
    val shared by lazy { AppConstants() }
  }

  /**
   * Returns the first pack whose id matches, or null when none does.
   */
  fun getPuzzlePackWithId(id: String): PuzzlePack? {
    return packs.firstOrNull { it.packData.id == id }
  }

  /**
   * A null SKU short-circuits to null; otherwise the first pack with that SKU is returned, and
   * packs without PurchaseableData never match.
   */
  fun getPuzzlePackWithSKU(sku: String?): PuzzlePack? {
    if (sku == null) return null
    return packs.firstOrNull { it.purchaseableData?.sku == sku }
  }

  fun getStoreItemWithSKU(sku: String?): StoreItem? {
    if (sku == null) return null
    return AppConstants.storeItems.firstOrNull { it.purchaseableData.sku == sku }
  }

  /**
   * Order matters: instantiateConstantsWith sets context, which firstRecordedAppLaunchDate needs
   * to reach SharedPreferences, before the other steps run.
   */
  fun instantiateWith(context: Context) {
    instantiateConstantsWith(context)
    instantiateItemRepositoryWith(context)
    instantiatePuzzlesWith(context)
  }

  /**
   * Counts whole 24-hour spans from the stored launch moment to now, not calendar days: launching
   * at 22:00 and checking at 08:00 the next day gives 0.
   */
  val daysSinceFirstRecordedAppLaunch: Long? get() { return firstRecordedAppLaunchDate?.let{ChronoUnit.DAYS.between(it, LocalDateTime.now())} }

  private val firstRecordedAppLaunchDate: LocalDateTime?
    get() {
      return LocalDateTimeUtility.getLocalDateTimeFromSharedPreferences(context?.getSharedPreferences(sharedPreferenceKey, 0), firstRecordedAppLaunchDateKey)
    }

  /**
   * Writes the launch date only when none is stored, so repeated calls keep the first one; apply()
   * saves asynchronously.
   */
  private fun instantiateConstantsWith(context: Context) {
    this.context = context
    if (firstRecordedAppLaunchDate == null) {
      val sharedPref = context.getSharedPreferences(sharedPreferenceKey, 0)
      with (sharedPref.edit()) {
        val newFirstRecordedAppLaunchDate = LocalDateTime.now()
        putLong(firstRecordedAppLaunchDateKey, LocalDateTimeUtility.toLong(newFirstRecordedAppLaunchDate))
        apply()
      }
    }
  }
  /**
   * The repository is instantiated before starting items are given to it; AppStreaks checks its
   * instantiated flag before looking up a StreakGuard.
   */
  private fun instantiateItemRepositoryWith(context: Context) {
    itemRepository.instantiateWith(context)
    this.itemRepository.setStartingItems(arrayListOf<Item>(
      // Start with two streak guard items
      StreakGuard(),
      StreakGuard()
    ))
  }

  /**
   * Calls loadPuzzles on each pack in list order with the same context.
   */
  private fun instantiatePuzzlesWith(context: Context) {
    for (pack in packs) { pack.loadPuzzles(context) }
  }
}
