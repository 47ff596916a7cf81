/*
 * Binds the menu_item_puzzle layout: a LinearLayout root with two TextViews,
 * menu_item_puzzle_completedTextView and menu_item_puzzle_titleTextView. inflate with a parent and
 * false lets the root take layout params from that container without being attached, then bind
 * resolves both text views. If either is missing, bind throws a NullPointerException naming that
 * id.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

/**
 * A view binding class for the menu_item_puzzle layout file.
 */
public final class MenuItemPuzzleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held by the binding, so later updates of this text need no further view search.
   */
  @NonNull
  public final TextView menuItemPuzzleCompletedTextView;

  @NonNull
  public final TextView menuItemPuzzleTitleTextView;

  private MenuItemPuzzleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView menuItemPuzzleCompletedTextView,
      @NonNull TextView menuItemPuzzleTitleTextView) {
    this.rootView = rootView;
    this.menuItemPuzzleCompletedTextView = menuItemPuzzleCompletedTextView;
    this.menuItemPuzzleTitleTextView = menuItemPuzzleTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root rather than the parent, so bind
    // receives the LinearLayout itself even when a parent is given.
    View root = inflater.inflate(R.layout.menu_item_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemPuzzleBinding bind(@NonNull View rootView) {
    // Binds each required child view, reporting the first one that is missing.
    int id;
    missingId: {
      // The completed text view is resolved first, so it is the one reported when both views are
      // missing.
      TextView menuItemPuzzleCompletedTextView = ViewBindings.findChildViewById(rootView, R.id.menu_item_puzzle_completedTextView);
      if (menuItemPuzzleCompletedTextView == null) {
        id = R.id.menu_item_puzzle_completedTextView;
        break missingId;
      }
      TextView menuItemPuzzleTitleTextView = ViewBindings.findChildViewById(rootView, R.id.menu_item_puzzle_titleTextView);
      if (menuItemPuzzleTitleTextView == null) {
        id = R.id.menu_item_puzzle_titleTextView;
        break missingId;
      }
      // The root is cast to LinearLayout. Any other root type makes bind fail with
      // ClassCastException, and this happens only after both lookups have succeeded.
      return new MenuItemPuzzleBinding((LinearLayout) rootView, menuItemPuzzleCompletedTextView,
          menuItemPuzzleTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
