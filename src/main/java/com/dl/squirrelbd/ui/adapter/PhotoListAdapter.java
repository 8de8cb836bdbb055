/*
 * Shows photo URLs as grid cells, plus one trailing cell with its image hidden while showAddButton
 * is on and fewer than eight photos are held. addPhoto and removePhoto keep that flag in step with
 * the eight-photo limit. Neither one redraws, so callers must notify.
 */
package com.dl.squirrelbd.ui.adapter;

import android.view.View;

import com.dl.squirrelbd.ui.views.RebateDetailGridItemView;

import java.util.List;

public class PhotoListAdapter extends HolderBaseAdapter<RebateDetailGridItemView> {
    private List<String> photos;
    private boolean showAddButton;

    public PhotoListAdapter(boolean showAddButton, List<String> datas) {
        super();
        this.showAddButton = showAddButton;
        this.photos = datas;
    }

    public int getPhotoCount() {
        return photos.size();
    }

    @Override
    protected void bindView(int position) {
        // Positions past the last photo can only be the trailing extra cell.
        if (position < photos.size()) {
            holder.setImageVisibility(View.VISIBLE);
            holder.loadImage(photos.get(position));
        } else {
            holder.setImageVisibility(View.GONE);
        }
    }

    public void addPhoto(String photoUrl) {
        photos.add(photoUrl);
        if (showAddButton) {
            // Reaching exactly eight photos turns the extra cell off, and only when it was on.
            if (photos.size() == 8) {
                showAddButton = false;
            }
        }
    }

    @Override
    protected Class<RebateDetailGridItemView> getHolderClass() {
        return RebateDetailGridItemView.class;
    }

    public void removePhoto(int index) {
        photos.remove(index);
        // Dropping from eight to seven turns the extra cell on, even if the adapter was built with
        // showAddButton false.
        if (photos.size() == 7) {
            showAddButton = true;
        }
    }

    public List<String> getPhotos() {
        return this.photos;
    }

    @Override
    public int getCount() {
        // Example: flag on with 3 photos gives 4 cells; with 8 photos it gives 8.
        return showAddButton && photos.size() < 8 ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
