/*
 * Lists the documents of the current training and opens one on tap. onCreateView gathers, in this
 * order, the microcast, the micropaper, a note entry when the training has a note, and each
 * additional resource, and hands the list to a DocumentsAdapter with this fragment as its click
 * listener. addResource filters and labels each resource, and itemClicked lets the tapped Document
 * run its own action against the activity.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.dgreenhalgh.android.simpleitemdecoration.linear.EndOffsetItemDecoration;
import com.dgreenhalgh.android.simpleitemdecoration.linear.StartOffsetItemDecoration;
import com.ixberia.android_base_lib.gui.adapter.recylcerview.OnItemClickListenerAdapter;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.FragmentDocumentsBinding;
import com.ixberia.iom_learning_lib.gui.adapter.DocumentsAdapter;
import com.ixberia.iom_learning_lib.gui.entities.Document;
import com.ixberia.iom_learning_lib.gui.entities.enums.DocumentType;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.TrainingInfo;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;

import java.util.LinkedList;
import java.util.List;

public class DocumentsFragment extends Fragment implements OnItemClickListenerAdapter.OnItemClickListener<Document, DocumentsAdapter.ViewHolder> {

    private FragmentDocumentsBinding binding;

    public static DocumentsFragment newInstance() {
        return new DocumentsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.setFragmentName("Documents", this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDocumentsBinding.inflate(inflater, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The same default margin pads the start and end of the list, and the divider drawable
        // separates the items.
        int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.margin_default);
        binding.recyclerView.addItemDecoration(new StartOffsetItemDecoration(margin));
        binding.recyclerView.addItemDecoration(new EndOffsetItemDecoration(margin));

        binding.recyclerView.addItemDecoration(
                new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_list_item_spacing)));

        List<Document> documents = new LinkedList<>();

        if(TrainingService.getInstance().isCurrentTrainingSet()) {

            TrainingInfo info = TrainingService.getInstance().getCurrentTraining().getTraining();

            addResource(documents, info.getMicroCast(), getString(R.string.microcast_title));
            addResource(documents, info.getMicroPaper(), getString(R.string.micropaper_title));

            if(info.getNote() != null) {
                // The note entry carries no resource; only its type and title are set.
                documents.add(new Document(DocumentType.NOTE, getString(R.string.note_title), null));
            }

            for(URLResource resource : info.getAdditionalResources()) {
                // A null title makes addResource use the resource's own label.
                addResource(documents, resource, null);
            }

            DocumentsAdapter adapter = new DocumentsAdapter(documents, this);

            binding.recyclerView.setAdapter(adapter);

            // The empty text shows when no resource qualified and the training has no note.
            binding.emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);

        } else {
            // Without a current training there is nothing to list; the activity is finished and
            // the inflated view is returned with no adapter.
            getActivity().finish();
        }

        return binding.getRoot();
    }

    private void addResource(List<Document> documents, URLResource resource, String title) {
        DocumentType type = DocumentType.getTypeForResource(resource);
        // A resource is kept when it is non-null and either has a gallery or one of the three web
        // types or has a file path; a resource with no path and any other type is dropped without
        // a log.
        if(resource != null && (type == DocumentType.GALLERY || DocumentType.WEB_LINK == type || DocumentType.WEB_VIDEO == type
                || DocumentType.WEB_AUDIO == type || resource.getFilePath() != null)) {
            String label = title != null ? title : resource.getLabel();
            if (type != null) {
                documents.add(new Document(type, label, resource));
            } else {
                // A resource that passed the filter but has no known type is logged with its MIME
                // type and left out.
                Log.i(toString(), "Unsupported type for additional ressource: " + resource.getMimeType());
            }
        }
    }

    @Override
    public void itemClicked(Document document, DocumentsAdapter.ViewHolder viewHolder, int position) {
        // Each Document decides its own action; the fragment only supplies the activity.
        document.doAction(getActivity());
    }
}
