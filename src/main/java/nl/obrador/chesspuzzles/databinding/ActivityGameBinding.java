/*
 * Binds the activity_game layout, whose ConstraintLayout root is exposed both through getRoot()
 * and as gameRoot, alongside two child ConstraintLayouts, gameCenterSquare and
 * gamePromotionPickerWrapper. The inflate overloads inflate without attaching, optionally add the
 * view to the parent, and hand the root to bind. bind looks each child up and fails fast with a
 * NullPointerException naming the first id not found.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

public final class ActivityGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout gameCenterSquare;

  @NonNull
  public final ConstraintLayout gamePromotionPickerWrapper;

  @NonNull
  public final ConstraintLayout gameRoot;

  private ActivityGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gameCenterSquare,
      @NonNull ConstraintLayout gamePromotionPickerWrapper,
      @NonNull ConstraintLayout gameRoot) {
    this.rootView = rootView;
    this.gameCenterSquare = gameCenterSquare;
    this.gamePromotionPickerWrapper = gamePromotionPickerWrapper;
    this.gameRoot = gameRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the layout root, so bind never receives the
    // parent; attachment happens on the next lines only when requested.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed;
    // the lookups run in declared order, so only the first missing view is reported.
    missingId: {
      id = R.id.game_center_square;
      ConstraintLayout gameCenterSquare = ViewBindings.findChildViewById(rootView, id);
      if (gameCenterSquare == null) {
        break missingId;
      }

      id = R.id.game_promotion_picker_wrapper;
      ConstraintLayout gamePromotionPickerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (gamePromotionPickerWrapper == null) {
        break missingId;
      }

      // The cast happens after both lookups, so a missing child is reported first; a root that is
      // not a ConstraintLayout then throws ClassCastException here.
      ConstraintLayout gameRoot = (ConstraintLayout) rootView;

      return new ActivityGameBinding((ConstraintLayout) rootView, gameCenterSquare, gamePromotionPickerWrapper,
          gameRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
