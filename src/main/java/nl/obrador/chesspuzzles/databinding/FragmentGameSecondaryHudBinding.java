/*
 * Binds the fragment_game_secondary_hud layout, giving typed access to its ConstraintLayout root,
 * exposed both through getRoot() and as fragmentGameSecondaryHudConstraintLayout, and to a single
 * TextView, fragmentGameSecondaryHudTipTextView. inflate creates the view tree detached,
 * optionally attaches it, and calls bind, which must find the text view or throw.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

public final class FragmentGameSecondaryHudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentGameSecondaryHudConstraintLayout;

  @NonNull
  public final TextView fragmentGameSecondaryHudTipTextView;

  private FragmentGameSecondaryHudBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentGameSecondaryHudConstraintLayout,
      @NonNull TextView fragmentGameSecondaryHudTipTextView) {
    this.rootView = rootView;
    this.fragmentGameSecondaryHudConstraintLayout = fragmentGameSecondaryHudConstraintLayout;
    this.fragmentGameSecondaryHudTipTextView = fragmentGameSecondaryHudTipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameSecondaryHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameSecondaryHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself; adding it to parent separately keeps bind
    // working on the same root whether or not it is attached.
    View root = inflater.inflate(R.layout.fragment_game_secondary_hud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameSecondaryHudBinding bind(@NonNull View rootView) {
    // The root is cast before the lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when the text view exists.
    ConstraintLayout fragmentGameSecondaryHudConstraintLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.fragment_game_secondary_hud_tip_text_view;
      // Searches the root's descendants only; a null result takes the break path to the error
      // below.
      TextView fragmentGameSecondaryHudTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGameSecondaryHudTipTextView == null) {
        break missingId;
      }

      return new FragmentGameSecondaryHudBinding((ConstraintLayout) rootView,
          fragmentGameSecondaryHudConstraintLayout, fragmentGameSecondaryHudTipTextView);
    }
    // Builds the message from the failed id's full resource name and throws NullPointerException
    // instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
