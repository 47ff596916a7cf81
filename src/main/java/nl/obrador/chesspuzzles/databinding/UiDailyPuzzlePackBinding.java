/*
 * Binds the ui_daily_puzzle_pack layout: a ConstraintLayout root, an ImageView, a LinearLayout and
 * two TextViews. The root is exposed twice, as rootView and as dailyPuzzlePackContentView. These
 * are the same object, because bind fills the latter by casting the root instead of searching for
 * it. inflate builds the tree and calls bind, which checks the four children in order and throws a
 * NullPointerException naming the first absent id.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

/**
 * A view binding class for the ui_daily_puzzle_pack layout file.
 */
public final class UiDailyPuzzlePackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as getRoot(), so changes made through either reference affect the one root view.
   */
  @NonNull
  public final ConstraintLayout dailyPuzzlePackContentView;

  @NonNull
  public final ImageView dailyPuzzlePackIconView;

  @NonNull
  public final LinearLayout dailyPuzzlePackTopStack;

  @NonNull
  public final TextView uiDailyPuzzlePackSubtitleTextView;

  @NonNull
  public final TextView uiDailyPuzzlePackTitleTextView;

  private UiDailyPuzzlePackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dailyPuzzlePackContentView,
      @NonNull ImageView dailyPuzzlePackIconView, @NonNull LinearLayout dailyPuzzlePackTopStack,
      @NonNull TextView uiDailyPuzzlePackSubtitleTextView,
      @NonNull TextView uiDailyPuzzlePackTitleTextView) {
    this.rootView = rootView;
    this.dailyPuzzlePackContentView = dailyPuzzlePackContentView;
    this.dailyPuzzlePackIconView = dailyPuzzlePackIconView;
    this.dailyPuzzlePackTopStack = dailyPuzzlePackTopStack;
    this.uiDailyPuzzlePackSubtitleTextView = uiDailyPuzzlePackSubtitleTextView;
    this.uiDailyPuzzlePackTitleTextView = uiDailyPuzzlePackTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDailyPuzzlePackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and the returned view is
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDailyPuzzlePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_daily_puzzle_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDailyPuzzlePackBinding bind(@NonNull View rootView) {
    // Binds each required child view, reporting the first one that is missing.
    int id;
    missingId: {
      // No lookup is done for this field, because findChildViewById searches only the descendants
      // of rootView and would not match the root's own id. The cast takes the root directly, so
      // this field can never be missing.
      ConstraintLayout dailyPuzzlePackContentView = (ConstraintLayout) rootView;
      ImageView dailyPuzzlePackIconView = ViewBindings.findChildViewById(rootView, R.id.daily_puzzle_pack_icon_view);
      if (dailyPuzzlePackIconView == null) {
        id = R.id.daily_puzzle_pack_icon_view;
        break missingId;
      }
      LinearLayout dailyPuzzlePackTopStack = ViewBindings.findChildViewById(rootView, R.id.daily_puzzle_pack_top_stack);
      if (dailyPuzzlePackTopStack == null) {
        id = R.id.daily_puzzle_pack_top_stack;
        break missingId;
      }
      // The subtitle is checked before the title, so when both are absent the exception names
      // ui_daily_puzzle_pack_subtitleTextView.
      TextView uiDailyPuzzlePackSubtitleTextView = ViewBindings.findChildViewById(rootView, R.id.ui_daily_puzzle_pack_subtitleTextView);
      if (uiDailyPuzzlePackSubtitleTextView == null) {
        id = R.id.ui_daily_puzzle_pack_subtitleTextView;
        break missingId;
      }
      TextView uiDailyPuzzlePackTitleTextView = ViewBindings.findChildViewById(rootView, R.id.ui_daily_puzzle_pack_titleTextView);
      if (uiDailyPuzzlePackTitleTextView == null) {
        id = R.id.ui_daily_puzzle_pack_titleTextView;
        break missingId;
      }
      // rootView is cast a second time here. Both casts yield the same ConstraintLayout, so the
      // first two constructor arguments are identical.
      return new UiDailyPuzzlePackBinding((ConstraintLayout) rootView,
          dailyPuzzlePackContentView, dailyPuzzlePackIconView, dailyPuzzlePackTopStack,
          uiDailyPuzzlePackSubtitleTextView, uiDailyPuzzlePackTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
