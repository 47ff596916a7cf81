/*
 * Binds one ui_square layout and exposes its root layout, an image view, an overlay and a
 * possible-move indicator. inflate builds the tree and hands it to bind. bind checks the three
 * children in order and either returns the holder or throws, naming the first missing ID.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

public final class UiSquareBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	/**
	 * Same object as rootView; bind casts the root once for this field and again for the private
	 * root.
	 */
	public final ConstraintLayout uiSquareConstraintLayout;

	public final ImageView uiSquareImageView;

	public final View uiSquareOverlay;

	public final View uiSquarePossibleMoveIndicator;

	private UiSquareBinding(final ConstraintLayout rootView, final ConstraintLayout uiSquareConstraintLayout, final ImageView uiSquareImageView, final View uiSquareOverlay, final View uiSquarePossibleMoveIndicator) {
		this.rootView = rootView;
		this.uiSquareConstraintLayout = uiSquareConstraintLayout;
		this.uiSquareImageView = uiSquareImageView;
		this.uiSquareOverlay = uiSquareOverlay;
		this.uiSquarePossibleMoveIndicator = uiSquarePossibleMoveIndicator;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static UiSquareBinding inflate(final LayoutInflater inflater) {
		return UiSquareBinding.inflate(inflater, null, false);
	}

	/**
	 * Inflates detached and attaches afterwards if asked, so parent must be non-null whenever
	 * attachToParent is true.
	 */
	public static UiSquareBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
		final View root = inflater.inflate(R.layout.ui_square, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return UiSquareBinding.bind(root);
	}

	public static UiSquareBinding bind(final View rootView) {
		final String missingId;
		// This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
		// ClassCastException even when every child is present.
		final ConstraintLayout uiSquareConstraintLayout = (ConstraintLayout) rootView;

		// The order only decides which ID gets reported: image view, then overlay, then move
		// indicator. For example, with both the overlay and the indicator absent, only
		// ui_square_overlay appears in the message.
		final ImageView uiSquareImageView = ViewBindings.findChildViewById(rootView, R.id.ui_square_imageView);
		if (uiSquareImageView == null) {
			missingId = rootView.getResources().getResourceName(R.id.ui_square_imageView);
		} else {
			final View uiSquareOverlay = ViewBindings.findChildViewById(rootView, R.id.ui_square_overlay);
			if (uiSquareOverlay == null) {
				missingId = rootView.getResources().getResourceName(R.id.ui_square_overlay);
			} else {
				final View uiSquarePossibleMoveIndicator = ViewBindings.findChildViewById(rootView, R.id.ui_square_possible_move_indicator);
				if (uiSquarePossibleMoveIndicator == null) {
					missingId = rootView.getResources().getResourceName(R.id.ui_square_possible_move_indicator);
				} else {

					return new UiSquareBinding((ConstraintLayout) rootView, uiSquareConstraintLayout, uiSquareImageView, uiSquareOverlay, uiSquarePossibleMoveIndicator);
				}
			}
		}
		// Every path that reaches this line has set missingId, because each fully successful path
		// returns above.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
