/*
 * Binds the ui_puzzle_pack layout: a RelativeLayout root with a content area, a top stack, three
 * text views and an embedded labeled progress bar that is wrapped in its own
 * LabeledProgressBarBinding. The inflate overloads create the tree and funnel into bind. bind
 * resolves every required child in a fixed order and either returns the filled holder or throws.
 * All fields are final and set once, at bind time.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

public final class UiPuzzlePackBinding implements ViewBinding {
	private final RelativeLayout rootView;

	public final RelativeLayout puzzlePackContentView;

	public final LinearLayout puzzlePackTopStack;

	public final TextView uiPuzzlePackAdTextView;

	/**
	 * Built by LabeledProgressBarBinding.bind from the view found under
	 * ui_puzzle_pack_labeled_progress_bar, not taken directly from the lookup.
	 */
	public final LabeledProgressBarBinding uiPuzzlePackLabeledProgressBar;

	public final TextView uiPuzzlePackSubtitleTextView;

	public final TextView uiPuzzlePackTitleTextView;

	private UiPuzzlePackBinding(final RelativeLayout rootView, final RelativeLayout puzzlePackContentView, final LinearLayout puzzlePackTopStack, final TextView uiPuzzlePackAdTextView, final LabeledProgressBarBinding uiPuzzlePackLabeledProgressBar, final TextView uiPuzzlePackSubtitleTextView, final TextView uiPuzzlePackTitleTextView) {
		this.rootView = rootView;
		this.puzzlePackContentView = puzzlePackContentView;
		this.puzzlePackTopStack = puzzlePackTopStack;
		this.uiPuzzlePackAdTextView = uiPuzzlePackAdTextView;
		this.uiPuzzlePackLabeledProgressBar = uiPuzzlePackLabeledProgressBar;
		this.uiPuzzlePackSubtitleTextView = uiPuzzlePackSubtitleTextView;
		this.uiPuzzlePackTitleTextView = uiPuzzlePackTitleTextView;
	}

	@Override
	public RelativeLayout getRoot() {
		return this.rootView;
	}

	public static UiPuzzlePackBinding inflate(final LayoutInflater inflater) {
		return UiPuzzlePackBinding.inflate(inflater, null, false);
	}

	/**
	 * Passing false to the inflater and calling addView separately keeps bind identical for
	 * attached and detached use; attachToParent true needs a non-null parent.
	 */
	public static UiPuzzlePackBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
		final View root = inflater.inflate(R.layout.ui_puzzle_pack, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return UiPuzzlePackBinding.bind(root);
	}

	/**
	 * Each lookup runs only if all earlier ones succeeded: content view, top stack, ad text,
	 * progress bar, subtitle, title. The first absent view sets missingId, and control falls
	 * through to the single throw at the end. For example, a tree lacking only the subtitle still
	 * gets its progress bar bound before the throw reports ui_puzzle_pack_subtitleTextView.
	 */
	public static UiPuzzlePackBinding bind(final View rootView) {
		final String missingId;
		final RelativeLayout puzzlePackContentView = ViewBindings.findChildViewById(rootView, R.id.puzzle_pack_contentView);
		if (puzzlePackContentView == null) {
			missingId = rootView.getResources().getResourceName(R.id.puzzle_pack_contentView);
		} else {
			final LinearLayout puzzlePackTopStack = ViewBindings.findChildViewById(rootView, R.id.puzzle_pack_top_stack);
			if (puzzlePackTopStack == null) {
				missingId = rootView.getResources().getResourceName(R.id.puzzle_pack_top_stack);
			} else {
				final TextView uiPuzzlePackAdTextView = ViewBindings.findChildViewById(rootView, R.id.ui_puzzle_pack_adTextView);
				if (uiPuzzlePackAdTextView == null) {
					missingId = rootView.getResources().getResourceName(R.id.ui_puzzle_pack_adTextView);
				} else {
					// Looked up as a plain View because only its ID matters here; typed access
					// comes from the nested binding built next.
					View viewuiPuzzlePackLabeledProgressBar = ViewBindings.findChildViewById(rootView, R.id.ui_puzzle_pack_labeled_progress_bar);
					if (viewuiPuzzlePackLabeledProgressBar == null) {
						missingId = rootView.getResources().getResourceName(R.id.ui_puzzle_pack_labeled_progress_bar);
					} else {
						final LabeledProgressBarBinding binduiPuzzlePackLabeledProgressBar = LabeledProgressBarBinding.bind(viewuiPuzzlePackLabeledProgressBar);
						final TextView uiPuzzlePackSubtitleTextView = ViewBindings.findChildViewById(rootView, R.id.ui_puzzle_pack_subtitleTextView);
						if (uiPuzzlePackSubtitleTextView == null) {
							missingId = rootView.getResources().getResourceName(R.id.ui_puzzle_pack_subtitleTextView);
						} else {
							final TextView uiPuzzlePackTitleTextView = ViewBindings.findChildViewById(rootView, R.id.ui_puzzle_pack_titleTextView);
							if (uiPuzzlePackTitleTextView == null) {
								missingId = rootView.getResources().getResourceName(R.id.ui_puzzle_pack_titleTextView);
							} else {

								// The root cast fails with ClassCastException if the layout root
								// is not a RelativeLayout, even after every child was found.
								return new UiPuzzlePackBinding((RelativeLayout) rootView, puzzlePackContentView, puzzlePackTopStack, uiPuzzlePackAdTextView, binduiPuzzlePackLabeledProgressBar, uiPuzzlePackSubtitleTextView, uiPuzzlePackTitleTextView);
							}
						}
					}
				}
			}
		}
		// Reached only from a failed lookup, so missingId is always assigned. The message carries
		// the resource name in package:id/name form.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
