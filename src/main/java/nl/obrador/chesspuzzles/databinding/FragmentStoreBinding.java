/*
 * Binds the fragment_store layout, exposing its ConstraintLayout root and a single ListView found
 * by the store_item_list id. inflate creates the tree and bind resolves the list, throwing a
 * NullPointerException named after the id if the list is absent.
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
 * A view binding class for the fragment_store layout file.
 */
public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final, assigned once by the constructor, so it refers to the list inside this
   * binding's tree for the binding's whole lifetime.
   */
  @NonNull
  public final ListView storeItemList;

  private FragmentStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView storeItemList) {
    this.rootView = rootView;
    this.storeItemList = storeItemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is created without container layout
    // params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // Binds each required child view, reporting the first one that is missing.
    int id;
    missingId: {
      ListView storeItemList = ViewBindings.findChildViewById(rootView, R.id.store_item_list);
      if (storeItemList == null) {
        id = R.id.store_item_list;
        break missingId;
      }
      return new FragmentStoreBinding((ConstraintLayout) rootView, storeItemList);
    }
    // Reached only after the break. id then holds store_item_list, the one id that can be missing
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
