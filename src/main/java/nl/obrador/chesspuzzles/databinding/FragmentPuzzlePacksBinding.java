/*
 * Binds the fragment_puzzle_packs layout: a ConstraintLayout root with a confetti FrameLayout, a
 * ListView, a plain divider View and a UIStreakView. The two static inflate methods create the
 * views and delegate to bind. bind is the only place instances are made, so every binding holds
 * all four children non-null. A missing child aborts binding with a NullPointerException carrying
 * the resource name of that id.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;
import nl.obrador.chesspuzzles.view.views.UIStreakView;

/**
 * A view binding class for the fragment_puzzle_packs layout file.
 */
public final class FragmentPuzzlePacksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout confettiContainerPuzzlePacksFragment;

  @NonNull
  public final ListView puzzlePacksList;

  /**
   * Held as a plain View, so callers get only the generic View methods, such as visibility
   * changes, without a cast.
   */
  @NonNull
  public final View streakDivider;

  @NonNull
  public final UIStreakView streakView;

  private FragmentPuzzlePacksBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout confettiContainerPuzzlePacksFragment,
      @NonNull ListView puzzlePacksList, @NonNull View streakDivider,
      @NonNull UIStreakView streakView) {
    this.rootView = rootView;
    this.confettiContainerPuzzlePacksFragment = confettiContainerPuzzlePacksFragment;
    this.puzzlePacksList = puzzlePacksList;
    this.streakDivider = streakDivider;
    this.streakView = streakView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzlePacksBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout params from a
    // container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzlePacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_puzzle_packs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzlePacksBinding bind(@NonNull View rootView) {
    // Binds each required child view, reporting the first one that is missing.
    int id;
    missingId: {
      FrameLayout confettiContainerPuzzlePacksFragment = ViewBindings.findChildViewById(rootView, R.id.confetti_container_puzzle_packs_fragment);
      if (confettiContainerPuzzlePacksFragment == null) {
        id = R.id.confetti_container_puzzle_packs_fragment;
        break missingId;
      }
      ListView puzzlePacksList = ViewBindings.findChildViewById(rootView, R.id.puzzle_packs_list);
      if (puzzlePacksList == null) {
        id = R.id.puzzle_packs_list;
        break missingId;
      }
      View streakDivider = ViewBindings.findChildViewById(rootView, R.id.streak_divider);
      if (streakDivider == null) {
        id = R.id.streak_divider;
        break missingId;
      }
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is assigned to UIStreakView without an explicit cast, so a different view type
      // under streak_view fails here with ClassCastException.
      UIStreakView streakView = ViewBindings.findChildViewById(rootView, R.id.streak_view);
      if (streakView == null) {
        id = R.id.streak_view;
        break missingId;
      }
      return new FragmentPuzzlePacksBinding((ConstraintLayout) rootView,
          confettiContainerPuzzlePacksFragment, puzzlePacksList, streakDivider, streakView);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message identifies
    // the missing child by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
