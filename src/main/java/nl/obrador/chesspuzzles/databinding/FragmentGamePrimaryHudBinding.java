/*
 * Exposes the fragment_game_primary_hud layout as typed fields: the ConstraintLayout root,
 * reachable both through getRoot() and as fragmentGamePrimaryHudConstraintLayout, an ImageView, a
 * nested ConstraintLayout wrapper, and eight Guidelines named as top, bottom, left and right sets
 * for the image view and for the puzzle pack. inflate inflates detached, attaches on request and
 * calls bind. bind resolves all ten children in a fixed order and either returns a fully populated
 * holder or throws for the first one absent, so no field is null once construction succeeds.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

public final class FragmentGamePrimaryHudBinding implements ViewBinding {
  /**
   * Same object as fragmentGamePrimaryHudConstraintLayout; kept private and returned by getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentGamePrimaryHudConstraintLayout;

  @NonNull
  public final ImageView fragmentGamePrimaryHudImageView;

  /**
   * The four image view guidelines and the four puzzle pack guidelines are each held in their own
   * field, so callers can reach any one of them without another lookup.
   */
  @NonNull
  public final Guideline fragmentGamePrimaryHudImageViewGuidelineBottom;

  @NonNull
  public final Guideline fragmentGamePrimaryHudImageViewGuidelineLeft;

  @NonNull
  public final Guideline fragmentGamePrimaryHudImageViewGuidelineRight;

  @NonNull
  public final Guideline fragmentGamePrimaryHudImageViewGuidelineTop;

  @NonNull
  public final Guideline fragmentGamePrimaryHudPuzzlePackGuidelineBottom;

  @NonNull
  public final Guideline fragmentGamePrimaryHudPuzzlePackGuidelineLeft;

  @NonNull
  public final Guideline fragmentGamePrimaryHudPuzzlePackGuidelineRight;

  @NonNull
  public final Guideline fragmentGamePrimaryHudPuzzlePackGuidelineTop;

  @NonNull
  public final ConstraintLayout fragmentGamePrimaryHudPuzzlePackWrapper;

  /**
   * Private, so instances exist only through bind, which has already checked every argument for
   * null.
   */
  private FragmentGamePrimaryHudBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentGamePrimaryHudConstraintLayout,
      @NonNull ImageView fragmentGamePrimaryHudImageView,
      @NonNull Guideline fragmentGamePrimaryHudImageViewGuidelineBottom,
      @NonNull Guideline fragmentGamePrimaryHudImageViewGuidelineLeft,
      @NonNull Guideline fragmentGamePrimaryHudImageViewGuidelineRight,
      @NonNull Guideline fragmentGamePrimaryHudImageViewGuidelineTop,
      @NonNull Guideline fragmentGamePrimaryHudPuzzlePackGuidelineBottom,
      @NonNull Guideline fragmentGamePrimaryHudPuzzlePackGuidelineLeft,
      @NonNull Guideline fragmentGamePrimaryHudPuzzlePackGuidelineRight,
      @NonNull Guideline fragmentGamePrimaryHudPuzzlePackGuidelineTop,
      @NonNull ConstraintLayout fragmentGamePrimaryHudPuzzlePackWrapper) {
    this.rootView = rootView;
    this.fragmentGamePrimaryHudConstraintLayout = fragmentGamePrimaryHudConstraintLayout;
    this.fragmentGamePrimaryHudImageView = fragmentGamePrimaryHudImageView;
    this.fragmentGamePrimaryHudImageViewGuidelineBottom = fragmentGamePrimaryHudImageViewGuidelineBottom;
    this.fragmentGamePrimaryHudImageViewGuidelineLeft = fragmentGamePrimaryHudImageViewGuidelineLeft;
    this.fragmentGamePrimaryHudImageViewGuidelineRight = fragmentGamePrimaryHudImageViewGuidelineRight;
    this.fragmentGamePrimaryHudImageViewGuidelineTop = fragmentGamePrimaryHudImageViewGuidelineTop;
    this.fragmentGamePrimaryHudPuzzlePackGuidelineBottom = fragmentGamePrimaryHudPuzzlePackGuidelineBottom;
    this.fragmentGamePrimaryHudPuzzlePackGuidelineLeft = fragmentGamePrimaryHudPuzzlePackGuidelineLeft;
    this.fragmentGamePrimaryHudPuzzlePackGuidelineRight = fragmentGamePrimaryHudPuzzlePackGuidelineRight;
    this.fragmentGamePrimaryHudPuzzlePackGuidelineTop = fragmentGamePrimaryHudPuzzlePackGuidelineTop;
    this.fragmentGamePrimaryHudPuzzlePackWrapper = fragmentGamePrimaryHudPuzzlePackWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamePrimaryHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamePrimaryHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the layout root itself; with
    // true the result would be parent, and bind would then work on the wrong view.
    View root = inflater.inflate(R.layout.fragment_game_primary_hud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamePrimaryHudBinding bind(@NonNull View rootView) {
    // Cast up front, so a root that is not a ConstraintLayout throws ClassCastException before any
    // child is looked up.
    ConstraintLayout fragmentGamePrimaryHudConstraintLayout = (ConstraintLayout) rootView;

    // id records the resource currently being looked up; after a break it identifies the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.fragment_game_primary_hud_imageView;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing carries the id; its generic result is checked only on
      // assignment, so a view of another type would throw ClassCastException here.
      ImageView fragmentGamePrimaryHudImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGamePrimaryHudImageView == null) {
        break missingId;
      }

      // The lookups run in a fixed order: the image view, its four guidelines, the four puzzle
      // pack guidelines, then the wrapper; only the first missing one is reported, so if the left
      // image guideline and the wrapper were both absent, the message would name only the left
      // guideline's id.
      id = R.id.fragment_game_primary_hud_imageView_guideline_bottom;
      Guideline fragmentGamePrimaryHudImageViewGuidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGamePrimaryHudImageViewGuidelineBottom == null) {
        break missingId;
      }

      id = R.id.fragment_game_primary_hud_imageView_guideline_left;
      Guideline fragmentGamePrimaryHudImageViewGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGamePrimaryHudImageViewGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.fragment_game_primary_hud_imageView_guideline_right;
      Guideline fragmentGamePrimaryHudImageViewGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGamePrimaryHudImageViewGuidelineRight == null) {
        break missingId;
      }

      id = R.id.fragment_game_primary_hud_imageView_guideline_top;
      Guideline fragmentGamePrimaryHudImageViewGuidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGamePrimaryHudImageViewGuidelineTop == null) {
        break missingId;
      }

      id = R.id.fragment_game_primary_hud_puzzlePack_guideline_bottom;
      Guideline fragmentGamePrimaryHudPuzzlePackGuidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGamePrimaryHudPuzzlePackGuidelineBottom == null) {
        break missingId;
      }

      id = R.id.fragment_game_primary_hud_puzzlePack_guideline_left;
      Guideline fragmentGamePrimaryHudPuzzlePackGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGamePrimaryHudPuzzlePackGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.fragment_game_primary_hud_puzzlePack_guideline_right;
      Guideline fragmentGamePrimaryHudPuzzlePackGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGamePrimaryHudPuzzlePackGuidelineRight == null) {
        break missingId;
      }

      id = R.id.fragment_game_primary_hud_puzzlePack_guideline_top;
      Guideline fragmentGamePrimaryHudPuzzlePackGuidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGamePrimaryHudPuzzlePackGuidelineTop == null) {
        break missingId;
      }

      // The wrapper is also looked up from the outer root, so it is found whether it sits directly
      // under the root or deeper.
      id = R.id.fragment_game_primary_hud_puzzlePack_wrapper;
      ConstraintLayout fragmentGamePrimaryHudPuzzlePackWrapper = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGamePrimaryHudPuzzlePackWrapper == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; rootView is cast again, so the same object is
      // passed both as rootView and as the named root field.
      return new FragmentGamePrimaryHudBinding((ConstraintLayout) rootView,
          fragmentGamePrimaryHudConstraintLayout, fragmentGamePrimaryHudImageView,
          fragmentGamePrimaryHudImageViewGuidelineBottom, fragmentGamePrimaryHudImageViewGuidelineLeft,
          fragmentGamePrimaryHudImageViewGuidelineRight, fragmentGamePrimaryHudImageViewGuidelineTop,
          fragmentGamePrimaryHudPuzzlePackGuidelineBottom, fragmentGamePrimaryHudPuzzlePackGuidelineLeft,
          fragmentGamePrimaryHudPuzzlePackGuidelineRight, fragmentGamePrimaryHudPuzzlePackGuidelineTop,
          fragmentGamePrimaryHudPuzzlePackWrapper);
    }
    // getResourceName turns the failed id into its full package:type/entry name; a plain
    // NullPointerException signals the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
