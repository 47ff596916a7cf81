/*
 * Wraps the activity_puzzle_menu layout, whose only bound view is its RelativeLayout root,
 * reachable through getRoot(). The inflate overloads inflate detached, attach on request and defer
 * to bind. bind performs no child lookups and therefore cannot fail for a missing id.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.obrador.chesspuzzles.R;

public final class ActivityPuzzleMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityPuzzleMenuBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_puzzle_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleMenuBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is just rootView, before
    // the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any view type other than RelativeLayout.
    return new ActivityPuzzleMenuBinding((RelativeLayout) rootView);
  }
}
