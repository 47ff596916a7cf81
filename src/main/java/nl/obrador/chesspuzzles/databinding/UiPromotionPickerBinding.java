/*
 * Holds the ui_promotion_picker layout, whose root is the only view exposed; the inflate overloads
 * build the tree and pass it to bind, which does no child lookup.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.obrador.chesspuzzles.R;

public final class UiPromotionPickerBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final ConstraintLayout uiPromotionPickerRoot;

	private UiPromotionPickerBinding(final ConstraintLayout rootView, final ConstraintLayout uiPromotionPickerRoot) {
		this.rootView = rootView;
		this.uiPromotionPickerRoot = uiPromotionPickerRoot;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static UiPromotionPickerBinding inflate(final LayoutInflater inflater) {
		return UiPromotionPickerBinding.inflate(inflater, null, false);
	}

	public static UiPromotionPickerBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
		// Always inflates detached; parent, if given, only supplies layout parameters until the
		// addView below.
		final View root = inflater.inflate(R.layout.ui_promotion_picker, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return UiPromotionPickerBinding.bind(root);
	}

	public static UiPromotionPickerBinding bind(final View rootView) {
		// A cast of null succeeds in Java, so without this check a null root would be stored
		// silently.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// Both the private root and uiPromotionPickerRoot refer to this same object; a root of
		// another class fails here with ClassCastException.
		final ConstraintLayout rootLayout = (ConstraintLayout) rootView;
		return new UiPromotionPickerBinding(rootLayout, rootLayout);
	}
}
