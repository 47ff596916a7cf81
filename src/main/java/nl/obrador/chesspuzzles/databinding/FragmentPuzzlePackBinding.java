/*
 * Gives typed access to the fragment_puzzle_pack layout: a RelativeLayout root holding a
 * FrameLayout, an ImageView and a ListView. inflate builds the tree from
 * R.layout.fragment_puzzle_pack and passes it to bind. bind resolves the three children in
 * declaration order and either returns a binding or throws. The fields are final and set once in
 * the private constructor, so a binding keeps pointing at the same views for its lifetime.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

/**
 * A view binding class for the fragment_puzzle_pack layout file.
 */
public final class FragmentPuzzlePackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout confettiContainerPuzzlePackFragment;

  @NonNull
  public final ImageView fragmentPuzzlePackMedal;

  @NonNull
  public final ListView puzzlePackPuzzlesList;

  private FragmentPuzzlePackBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout confettiContainerPuzzlePackFragment,
      @NonNull ImageView fragmentPuzzlePackMedal, @NonNull ListView puzzlePackPuzzlesList) {
    this.rootView = rootView;
    this.confettiContainerPuzzlePackFragment = confettiContainerPuzzlePackFragment;
    this.fragmentPuzzlePackMedal = fragmentPuzzlePackMedal;
    this.puzzlePackPuzzlesList = puzzlePackPuzzlesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzlePackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzlePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // that root is what bind must search. The optional addView then attaches it.
    View root = inflater.inflate(R.layout.fragment_puzzle_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzlePackBinding bind(@NonNull View rootView) {
    // Binds each required child view, reporting the first one that is missing.
    int id;
    // Lookups run in the order confetti container, medal, puzzle list. If both the medal and the
    // list were absent, the exception would name only fragment_puzzle_pack_medal, because the
    // first null breaks out.
    missingId: {
      FrameLayout confettiContainerPuzzlePackFragment = ViewBindings.findChildViewById(rootView, R.id.confetti_container_puzzle_pack_fragment);
      if (confettiContainerPuzzlePackFragment == null) {
        id = R.id.confetti_container_puzzle_pack_fragment;
        break missingId;
      }
      ImageView fragmentPuzzlePackMedal = ViewBindings.findChildViewById(rootView, R.id.fragment_puzzle_pack_medal);
      if (fragmentPuzzlePackMedal == null) {
        id = R.id.fragment_puzzle_pack_medal;
        break missingId;
      }
      ListView puzzlePackPuzzlesList = ViewBindings.findChildViewById(rootView, R.id.puzzle_pack_puzzles_list);
      if (puzzlePackPuzzlesList == null) {
        id = R.id.puzzle_pack_puzzles_list;
        break missingId;
      }
      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout,
      // before any instance is created.
      return new FragmentPuzzlePackBinding((RelativeLayout) rootView,
          confettiContainerPuzzlePackFragment, fragmentPuzzlePackMedal, puzzlePackPuzzlesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
