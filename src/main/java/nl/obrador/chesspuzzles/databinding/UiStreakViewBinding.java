/*
 * Binds the ui_streak_view layout and exposes an icon and a text view beneath a ConstraintLayout
 * root. The inflate overloads build the tree and defer to bind. bind resolves both children, icon
 * first, and throws on the first one that is absent.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

public final class UiStreakViewBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final ImageView streakIconView;

	public final TextView streakTextview;

	private UiStreakViewBinding(final ConstraintLayout rootView, final ImageView streakIconView, final TextView streakTextview) {
		this.rootView = rootView;
		this.streakIconView = streakIconView;
		this.streakTextview = streakTextview;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static UiStreakViewBinding inflate(final LayoutInflater inflater) {
		return UiStreakViewBinding.inflate(inflater, null, false);
	}

	/**
	 * parent is consulted for layout parameters during inflation, even though the view is attached
	 * only by the addView call that follows.
	 */
	public static UiStreakViewBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
		final View root = inflater.inflate(R.layout.ui_streak_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return UiStreakViewBinding.bind(root);
	}

	public static UiStreakViewBinding bind(final View rootView) {
		final String missingId;
		// If the icon is missing, the text view is never searched, so the error names
		// streak_icon_view even when both are absent.
		final ImageView streakIconView = ViewBindings.findChildViewById(rootView, R.id.streak_icon_view);
		if (streakIconView == null) {
			missingId = rootView.getResources().getResourceName(R.id.streak_icon_view);
		} else {
			final TextView streakTextview = ViewBindings.findChildViewById(rootView, R.id.streak_textview);
			if (streakTextview == null) {
				missingId = rootView.getResources().getResourceName(R.id.streak_textview);
			} else {

				// The root must be a ConstraintLayout; any other class fails here with
				// ClassCastException after both lookups succeed.
				return new UiStreakViewBinding((ConstraintLayout) rootView, streakIconView, streakTextview);
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
