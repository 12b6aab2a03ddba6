/*
 * Shows the children of a collection resource as one large image in the content view, together
 * with a four-column grid of all the children. Tapping a grid cell loads that child into the
 * content view and records its index in position. newInstance stores only the collection's local
 * id in the arguments, onSaveInstanceState writes it back together with position, and onCreate
 * reloads the collection from PersistenceService. After recreation the same child is shown again
 * and the grid scrolls to it.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.android_base_lib.gui.adapter.recylcerview.ArrayAdapter;
import com.ixberia.android_base_lib.gui.adapter.recylcerview.OnItemClickListenerAdapter;
import com.ixberia.android_base_lib.gui.adapter.recylcerview.itemdecorator.SpacerItemDecorator;
import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.FragmentGalleryBinding;
import com.ixberia.iom_learning_lib.databinding.ItemGalleryBinding;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.ImageLoader;

import java.util.List;

public class GalleryFragment extends Fragment implements OnItemClickListenerAdapter.OnItemClickListener<URLResource, GalleryFragment.GalleryViewHolder> {

    /**
     * Keeps the item binding so onBindViewHolder can reach the cell's image view directly.
     */
    public static class GalleryViewHolder extends RecyclerView.ViewHolder {

        private final ItemGalleryBinding binding;

        public GalleryViewHolder(ItemGalleryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Binds each child resource to one grid cell; a click handler is installed only when a
     * listener was passed in.
     */
    public static class GalleryAdapter extends ArrayAdapter<URLResource, GalleryViewHolder> {

        public GalleryAdapter(List<URLResource> items, OnItemClickListenerAdapter.OnItemClickListener<URLResource, GalleryViewHolder> clickListener) {
            super(items, clickListener);
        }

        @Override
        public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GalleryViewHolder(ItemGalleryBinding.inflate(getLayoutInflater(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(GalleryViewHolder holder, int position) {
            // item and position are captured by the click handler below, so a tap reports the
            // index the cell had when it was last bound.
            final URLResource item = getItem(position);

            ImageLoader.loadImage(item, holder.binding.imageView);

            if (getClickListener() != null) {
                holder.binding.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getClickListener().itemClicked(item, holder, position);
                    }
                });
            }
        }
    }

    private static final String KEY_GALLERY_ID = "gallery_id";
    private static final String KEY_POSITION = "position";

    private FragmentGalleryBinding binding;
    private URLResource gallery;
    private GalleryAdapter adapter;
    private int position;

    /**
     * Returns null for a resource that is not a collection, so callers must check the result. Only
     * the local id goes into the arguments, and onCreate reloads the resource from that id.
     */
    public static GalleryFragment newInstance(URLResource gallery) {
        if (gallery.isCollection()) {
            GalleryFragment fragment = new GalleryFragment();
            Bundle args = new Bundle();

            args.putLong(KEY_GALLERY_ID, gallery.getLocalId());

            fragment.setArguments(args);
            return fragment;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.setFragmentName("Gallery", this, getActivity());

        // Saved state, when present, wins over the arguments, so a recreated fragment gets both
        // the id and the last selected index; a fresh fragment gets the id, and position defaults
        // to 0.
        Bundle bundle = BundleHelper.getSavedStateOrArguments(this, savedInstanceState);
        Long galleryId = bundle.getLong(KEY_GALLERY_ID, -1);
        this.position = bundle.getInt(KEY_POSITION, 0);

        // A missing id reads as -1, and any id not above zero leaves gallery null.
        if (galleryId > 0) {
            gallery = PersistenceService.getInstance().getURLResource(galleryId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentGalleryBinding.inflate(inflater, container, false);

        // Four cells per row, scrolling vertically.
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));

        int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.tiny_gap);

        this.binding.recyclerView.addItemDecoration(new SpacerItemDecorator(0, horizontalSpacing, 0, 0));

        // Needs gallery set; with a missing id this line throws.
        this.adapter = new GalleryAdapter(gallery.getChildren(), this);

        // Position 0 is the default for a first launch; after recreation the saved index is
        // restored, and it must still be within the children list. An empty collection shows no
        // picture.
        if (!gallery.getChildren().isEmpty()) {
            ImageLoader.loadImage(gallery.getChildren().get(position), this.binding.content);
        }

        this.binding.recyclerView.setAdapter(this.adapter);
        // Brings the selected thumbnail into view; for example, index 9 in a four-column grid is
        // in the third row.
        this.binding.recyclerView.scrollToPosition(position);

        return this.binding.getRoot();
    }

    @Override
    public void itemClicked(URLResource item, GalleryViewHolder viewHolder, int position) {
        ImageLoader.loadImage(item, this.binding.content);
        this.binding.content.reset(true);
        this.position = position;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writing the id back lets onCreate reload the same collection after recreation; gallery
        // must be non-null at this point.
        outState.putLong(KEY_GALLERY_ID, gallery.getLocalId());
        outState.putInt(KEY_POSITION, position);
        super.onSaveInstanceState(outState);
    }
}
