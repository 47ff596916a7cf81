/*
 * Holds direct references to the views of the fragment_items layout: a ConstraintLayout root and
 * one ListView found by the items_list id. Either inflate overload builds the view tree and hands
 * it to bind. bind looks up the child and builds the instance, or throws a NullPointerException
 * naming the absent id.
 */
package nl.obrador.chesspuzzles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obrador.chesspuzzles.R;

/**
 * A view binding class for the fragment_items layout file.
 */
public final class FragmentItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView itemsList;

  private FragmentItemsBinding(@NonNull ConstraintLayout rootView, @NonNull ListView itemsList) {
    this.rootView = rootView;
    this.itemsList = itemsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params from that
    // container. Attaching is done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemsBinding bind(@NonNull View rootView) {
    // Binds each required child view, reporting the first one that is missing.
    int id;
    // The labelled block lets each failed lookup record its id and jump straight to the shared
    // throw. The successful path returns from inside the block, so the code after it runs only
    // when a view is missing.
    missingId: {
      ListView itemsList = ViewBindings.findChildViewById(rootView, R.id.items_list);
      if (itemsList == null) {
        id = R.id.items_list;
        break missingId;
      }
      return new FragmentItemsBinding((ConstraintLayout) rootView, itemsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
