/*
 * Binds the fragment_puzzles_tab layout, whose root is kept as a plain View rather than a specific
 * layout class, plus two FragmentContainerView children. bind treats only fragment_Puzzle_Packs as
 * required. fragment_Puzzle is stored as found, so callers must null-check it before use.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

/**
 * A view binding class for the fragment_puzzles_tab layout file.
 */
public final class FragmentPuzzlesTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the inflated tree has no view with id fragment_Puzzle; bind never throws because of
   * this field.
   */
  @Nullable
  public final FragmentContainerView fragmentPuzzle;

  @NonNull
  public final FragmentContainerView fragmentPuzzlePacks;

  private FragmentPuzzlesTabBinding(@NonNull View rootView,
      @Nullable FragmentContainerView fragmentPuzzle,
      @NonNull FragmentContainerView fragmentPuzzlePacks) {
    this.rootView = rootView;
    this.fragmentPuzzle = fragmentPuzzle;
    this.fragmentPuzzlePacks = fragmentPuzzlePacks;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzlesTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzlesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_puzzles_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzlesTabBinding bind(@NonNull View rootView) {
    // Binds the child views; fragment_Puzzle is optional and may be absent.
    int id;
    missingId: {
      FragmentContainerView fragmentPuzzle = ViewBindings.findChildViewById(rootView, R.id.fragment_Puzzle);
      // Both lookups happen before the single check. A missing fragment_Puzzle falls through
      // silently, while a missing fragment_Puzzle_Packs jumps to the throw.
      FragmentContainerView fragmentPuzzlePacks = ViewBindings.findChildViewById(rootView, R.id.fragment_Puzzle_Packs);
      if (fragmentPuzzlePacks == null) {
        id = R.id.fragment_Puzzle_Packs;
        break missingId;
      }
      // rootView is passed uncast, so any View type is accepted as the root and no
      // ClassCastException can arise here.
      return new FragmentPuzzlesTabBinding(rootView, fragmentPuzzle, fragmentPuzzlePacks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
