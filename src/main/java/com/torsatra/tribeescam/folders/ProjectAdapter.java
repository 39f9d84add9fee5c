/*
 * Shows a list of ProjectItem entries as cards with an organisation logo and name, a main image, a
 * title, body text and a learn-more area. onCreateViewHolder inflates one layout for every row.
 * onBindViewHolder wires a row click and calls ProjectViewHolder.bind, which fills the text and
 * loads both images with Glide. Row clicks and learn-more clicks both go to the
 * ProjectItemListener, each with the position given at bind time.
 */
package com.torsatra.tribeescam.folders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.models.ProjectItem;
import com.torsatra.tribeescam.widget.CircleImageView;

import java.util.List;

public class ProjectAdapter extends RecyclerView.Adapter {
    Context context;
    private LayoutInflater inflater;

    /**
     * Held by reference, not copied, so changes the caller makes show up after a notify call.
     */
    List<ProjectItem> items;

    /**
     * Row clicks read this field when the click happens, while the learn-more handler keeps the
     * value that was passed to bind.
     */
    ProjectItemListener listener;

    public ProjectAdapter(Context context, List<ProjectItem> items) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public ProjectViewHolder createProjectViewHolder(ViewGroup parent, final int viewType) {
        View itemView = inflater.inflate(R.layout.item_project, parent, false);

        return new ProjectViewHolder(context, itemView);
    }

    public void setListener(ProjectItemListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(final ProjectViewHolder holder, final int position) {
        final ProjectItem item = items.get(position);

        // Because this listener reads the adapter's field, setting a listener after binding still
        // works for row clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position, item);
                }
            }
        });

        holder.bind(position, item, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up every child view once in the constructor, so bind only sets content.
     */
    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        Context context;

        CircleImageView logoView;
        TextView organisationName;
        ImageView mainImage;
        TextView title;
        TextView content;
        View learnMoreLayout;

        public ProjectViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.itemView = itemView;

            logoView = (CircleImageView) itemView.findViewById(R.id.iv_organisation_logo);
            organisationName = (TextView) itemView.findViewById(R.id.tv_organisation_name);
            mainImage = (ImageView) itemView.findViewById(R.id.iv_main_image);
            title = (TextView) itemView.findViewById(R.id.tv_project_title);
            content = (TextView) itemView.findViewById(R.id.tv_project_content);
            learnMoreLayout = itemView.findViewById(R.id.layout_learn_more);
        }

        public void bind(final int position, final ProjectItem item,
                         final ProjectItemListener listener) {
            // A null item returns at once, leaving the row's earlier text, images and listeners in
            // place.
            if (item == null) return;

            organisationName.setText(item.getOrganisationName());
            title.setText(item.getTitle());
            content.setText(item.getContent());

            // Load the organisation logo
            if (!TextUtils.isEmpty(item.getLogoUrl())) {
                // The item stores a relative name, which is appended to a fixed image base
                // address.
                String url = "https://images.example/project-images/" + item.getLogoUrl();
                // asBitmap loads a still bitmap for the logo, cropped to fill the view, and shows
                // the placeholder until the bitmap arrives.
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .placeholder(R.drawable.media_placeholder_preview)
                        .centerCrop()
                        .into(logoView);
            } else {
                // Clearing the pending Glide load and the drawable keeps a recycled row from
                // showing an earlier item's logo or receiving that item's late result.
                Glide.clear(logoView);
                logoView.setImageDrawable(null);
            }

            // Load the main project image
            if (!TextUtils.isEmpty(item.getMainImageUrl())) {
                String url = "https://images.example/project-images/" + item.getMainImageUrl();
                // The main image fades in over the placeholder because of crossFade.
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.media_placeholder_preview)
                        .centerCrop()
                        .crossFade()
                        .into(mainImage);
            } else {
                // Cleared for the same reason as the logo, so an earlier item's image does not
                // stay on a reused row.
                Glide.clear(mainImage);
                mainImage.setImageDrawable(null);
            }

            // Without a link URL the learn-more listener is cleared during this bind.
            if (!TextUtils.isEmpty(item.getLinkUrl())) {
                learnMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reports the whole row view, not the learn-more view that was
                            // clicked.
                            listener.onLearnMoreClick(itemView, position, item);
                        }
                    }
                });
            } else {
                learnMoreLayout.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ProjectViewHolder instances.
        bindViewHolder((ProjectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProjectViewHolder(parent, viewType);
    }

    public interface ProjectItemListener {
        void onItemClick(View v, int position, ProjectItem item);
        void onLearnMoreClick(View v, int position, ProjectItem item);
    }
}
