/*
 * Holds the views of the fragment_board layout: its ConstraintLayout root and one required
 * ConstraintLayout child, fragmentBoardConstraintLayout. inflate never lets the inflater attach
 * the view, so bind receives the layout root. bind looks up the child and either returns the
 * holder or throws a NullPointerException carrying the child's resource name.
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

public final class FragmentBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentBoardConstraintLayout;

  private FragmentBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentBoardConstraintLayout) {
    this.rootView = rootView;
    this.fragmentBoardConstraintLayout = fragmentBoardConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_board_constraint_layout;
      // The lookup searches the root's children and their descendants rather than the root itself,
      // so the child must be a distinct view nested inside it; null means no such view exists.
      ConstraintLayout fragmentBoardConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBoardConstraintLayout == null) {
        break missingId;
      }

      // The root cast happens only on success and throws ClassCastException for a root that is not
      // a ConstraintLayout.
      return new FragmentBoardBinding((ConstraintLayout) rootView, fragmentBoardConstraintLayout);
    }
    // getResourceName yields the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
