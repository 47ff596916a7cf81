/*
 * Binds the ui_store_item layout: a ConstraintLayout root with an icon, a label container, and
 * title, subtitle and price text views. Either inflate overload creates the tree detached,
 * optionally adds it to the parent, and then runs bind, the one place where required children are
 * checked. bind walks five nested lookups and returns a holder only when all five are found.
 * Otherwise a single NullPointerException names the first ID that was absent.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

public final class UiStoreItemBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final ImageView menuStoreItemIconView;

	public final LinearLayout menuStoreItemLabelContainer;

	public final TextView menuStoreItemPriceTextview;

	public final TextView menuStoreItemSubtitleTextView;

	public final TextView menuStoreItemTitleTextView;

	private UiStoreItemBinding(final ConstraintLayout rootView, final ImageView menuStoreItemIconView, final LinearLayout menuStoreItemLabelContainer, final TextView menuStoreItemPriceTextview, final TextView menuStoreItemSubtitleTextView, final TextView menuStoreItemTitleTextView) {
		this.rootView = rootView;
		this.menuStoreItemIconView = menuStoreItemIconView;
		this.menuStoreItemLabelContainer = menuStoreItemLabelContainer;
		this.menuStoreItemPriceTextview = menuStoreItemPriceTextview;
		this.menuStoreItemSubtitleTextView = menuStoreItemSubtitleTextView;
		this.menuStoreItemTitleTextView = menuStoreItemTitleTextView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static UiStoreItemBinding inflate(final LayoutInflater inflater) {
		return UiStoreItemBinding.inflate(inflater, null, false);
	}

	/**
	 * Passing false to the inflater and calling addView separately keeps the bind step identical
	 * for attached and detached use. When attachToParent is true, parent must be non-null.
	 */
	public static UiStoreItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
		final View root = inflater.inflate(R.layout.ui_store_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return UiStoreItemBinding.bind(root);
	}

	/**
	 * The lookup order is icon, label container, price, subtitle, title. For example, a tree
	 * missing both the price and title views reports only menu_store_item_price_textview, because
	 * the title is never searched.
	 */
	public static UiStoreItemBinding bind(final View rootView) {
		final String missingId;
		// findChildViewById searches the children of rootView, so the root itself is never matched
		// by these IDs.
		final ImageView menuStoreItemIconView = ViewBindings.findChildViewById(rootView, R.id.menu_store_item_iconView);
		if (menuStoreItemIconView == null) {
			missingId = rootView.getResources().getResourceName(R.id.menu_store_item_iconView);
		} else {
			final LinearLayout menuStoreItemLabelContainer = ViewBindings.findChildViewById(rootView, R.id.menu_store_item_label_container);
			if (menuStoreItemLabelContainer == null) {
				missingId = rootView.getResources().getResourceName(R.id.menu_store_item_label_container);
			} else {
				final TextView menuStoreItemPriceTextview = ViewBindings.findChildViewById(rootView, R.id.menu_store_item_price_textview);
				if (menuStoreItemPriceTextview == null) {
					missingId = rootView.getResources().getResourceName(R.id.menu_store_item_price_textview);
				} else {
					final TextView menuStoreItemSubtitleTextView = ViewBindings.findChildViewById(rootView, R.id.menu_store_item_subtitleTextView);
					if (menuStoreItemSubtitleTextView == null) {
						missingId = rootView.getResources().getResourceName(R.id.menu_store_item_subtitleTextView);
					} else {
						final TextView menuStoreItemTitleTextView = ViewBindings.findChildViewById(rootView, R.id.menu_store_item_titleTextView);
						if (menuStoreItemTitleTextView == null) {
							missingId = rootView.getResources().getResourceName(R.id.menu_store_item_titleTextView);
						} else {

							// The root cast comes last here, so a root of the wrong class is
							// detected only after all five children are found.
							return new UiStoreItemBinding((ConstraintLayout) rootView, menuStoreItemIconView, menuStoreItemLabelContainer, menuStoreItemPriceTextview, menuStoreItemSubtitleTextView, menuStoreItemTitleTextView);
						}
					}
				}
			}
		}
		// missingId holds the full resource name in package:id/name form, as returned by
		// getResourceName.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
