/*
 * Binds the ui_item layout: a ConstraintLayout root, an icon ImageView and two TextViews. The root
 * is reachable through getRoot and also through menuItemItemRoot, which bind sets from the same
 * cast root. Instances are created only in bind, called directly or by inflate. Any absent child
 * stops creation with a NullPointerException naming that id.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

/**
 * A view binding class for the ui_item layout file.
 */
public final class UiItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuItemItemIconView;

  /**
   * Any listener or padding set through this field applies to the same view that getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout menuItemItemRoot;

  @NonNull
  public final TextView menuItemItemSubtitleTextView;

  /**
   * Uses the menu_item_puzzle_titleTextView id, the same id name as in menu_item_puzzle. Lookups
   * stay within this binding's own tree, so views from the two layouts do not clash.
   */
  @NonNull
  public final TextView menuItemPuzzleTitleTextView;

  private UiItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuItemItemIconView, @NonNull ConstraintLayout menuItemItemRoot,
      @NonNull TextView menuItemItemSubtitleTextView,
      @NonNull TextView menuItemPuzzleTitleTextView) {
    this.rootView = rootView;
    this.menuItemItemIconView = menuItemItemIconView;
    this.menuItemItemRoot = menuItemItemRoot;
    this.menuItemItemSubtitleTextView = menuItemItemSubtitleTextView;
    this.menuItemPuzzleTitleTextView = menuItemPuzzleTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiItemBinding bind(@NonNull View rootView) {
    // Binds each required child view, reporting the first one that is missing.
    int id;
    missingId: {
      ImageView menuItemItemIconView = ViewBindings.findChildViewById(rootView, R.id.menu_item_item_iconView);
      if (menuItemItemIconView == null) {
        id = R.id.menu_item_item_iconView;
        break missingId;
      }
      // Assigned between lookups without a null check, because a cast of the root cannot be
      // missing. It throws ClassCastException only if the root is not a ConstraintLayout, and that
      // happens after the icon lookup.
      ConstraintLayout menuItemItemRoot = (ConstraintLayout) rootView;
      TextView menuItemItemSubtitleTextView = ViewBindings.findChildViewById(rootView, R.id.menu_item_item_subtitleTextView);
      if (menuItemItemSubtitleTextView == null) {
        id = R.id.menu_item_item_subtitleTextView;
        break missingId;
      }
      TextView menuItemPuzzleTitleTextView = ViewBindings.findChildViewById(rootView, R.id.menu_item_puzzle_titleTextView);
      if (menuItemPuzzleTitleTextView == null) {
        id = R.id.menu_item_puzzle_titleTextView;
        break missingId;
      }
      return new UiItemBinding((ConstraintLayout) rootView, menuItemItemIconView, menuItemItemRoot,
          menuItemItemSubtitleTextView, menuItemPuzzleTitleTextView);
    }
    // Only the three searched ids can reach here; the field taken from the root never supplies an
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
