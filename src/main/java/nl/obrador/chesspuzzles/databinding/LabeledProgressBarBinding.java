/*
 * Binds the labeled_progress_bar layout: a ConstraintLayout root, a TextView label and a plain
 * View for the progress part. Instances come only from bind, called directly or through inflate. A
 * binding is created only when both children are found, so both references are non-null.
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

/**
 * A view binding class for the labeled_progress_bar layout file.
 */
public final class LabeledProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView progressBarLabel;

  /**
   * Kept as a plain View, so the lookup accepts any view type under progress_bar_progress.
   */
  @NonNull
  public final View progressBarProgress;

  private LabeledProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView progressBarLabel, @NonNull View progressBarProgress) {
    this.rootView = rootView;
    this.progressBarLabel = progressBarLabel;
    this.progressBarProgress = progressBarProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.labeled_progress_bar, parent, false);
    // parent is dereferenced only here, so a null parent is fine as long as attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledProgressBarBinding bind(@NonNull View rootView) {
    // Binds each required child view, reporting the first one that is missing.
    int id;
    missingId: {
      TextView progressBarLabel = ViewBindings.findChildViewById(rootView, R.id.progress_bar_label);
      if (progressBarLabel == null) {
        id = R.id.progress_bar_label;
        break missingId;
      }
      // Looked up only after the label lookup has succeeded. When both views are missing, the
      // message names progress_bar_label.
      View progressBarProgress = ViewBindings.findChildViewById(rootView, R.id.progress_bar_progress);
      if (progressBarProgress == null) {
        id = R.id.progress_bar_progress;
        break missingId;
      }
      return new LabeledProgressBarBinding((ConstraintLayout) rootView, progressBarLabel,
          progressBarProgress);
    }
    // Every break sets id first, so Java's definite-assignment rule is met when id is read here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
