/*
 * Wraps the view tree of the ui_piece layout and exposes its one image child as a field. Both
 * inflate overloads end in bind, and bind can also take a view inflated elsewhere; it checks the
 * required child and returns the holder or throws.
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

public final class UiPieceBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final ImageView uiPieceImageView;

	private UiPieceBinding(final ConstraintLayout rootView, final ImageView uiPieceImageView) {
		this.rootView = rootView;
		this.uiPieceImageView = uiPieceImageView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static UiPieceBinding inflate(final LayoutInflater inflater) {
		return UiPieceBinding.inflate(inflater, null, false);
	}

	public static UiPieceBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
		// Inflates detached so that bind sees the same tree either way; parent only supplies
		// layout parameters here, and must be non-null when attachToParent is true.
		final View root = inflater.inflate(R.layout.ui_piece, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return UiPieceBinding.bind(root);
	}

	public static UiPieceBinding bind(final View rootView) {
		final String missingId;
		// A missing child aborts with a NullPointerException naming the ID in package:id/name
		// form, so no holder is ever returned with a null field.
		final ImageView uiPieceImageView = ViewBindings.findChildViewById(rootView, R.id.ui_piece_image_view);
		if (uiPieceImageView == null) {
			missingId = rootView.getResources().getResourceName(R.id.ui_piece_image_view);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}

		return new UiPieceBinding((ConstraintLayout) rootView, uiPieceImageView);
	}
}
