/*
 * Hosts the main screen and its four bottom tabs. It inflates the layout through view binding,
 * passes this activity to three shared singletons, and then connects the action bar and the bottom
 * bar to the navigation controller. That controller belongs to the nav host fragment in the
 * layout. Because all four tabs are top-level destinations, none of them shows an up arrow.
 */
package nl.obrador.chesspuzzles.view.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.billing.BillingHub
import nl.obrador.chesspuzzles.databinding.ActivityBottomNavigationBinding
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.state.AppStreaks

class BottomNavigationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBottomNavigationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBottomNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These singletons are given this activity as context after the content view is set and
        // before navigation starts.
        BillingHub.shared.instantiateWith(this)
        AppConstants.shared.instantiateWith(this)
        AppStreaks.shared.instantiateWith(this)

        val navView: BottomNavigationView = binding.navView

        // The nav host view has to exist before this lookup, so the lookup must come after
        // setContentView.
        val navController = findNavController(R.id.nav_host_fragment_activity_bottom_navigation)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
            R.id.navigation_puzzles, R.id.navigation_items, R.id.navigation_store, R.id.navigation_settings
        ).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()

        // The configuration has no drawer, and its fallback returns false, so pressing up on a
        // top-level tab is reported as not handled.
        setupActionBarWithNavController(navController, appBarConfiguration)
        // Tapping a tab navigates to its destination, and the selected tab follows destination
        // changes made in other ways.
        navView.setupWithNavController(navController)
    }
}
