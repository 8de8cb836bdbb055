/*
 * Builds one event list row with a time label, an event image and a small type badge; inflate must
 * run before any setter. The event image is loaded through CommonUtils.displayImage with a
 * placeholder drawable. Its view tag can be set and read back, so callers can keep a string per
 * row.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;

public class EventItemViewHolder implements ViewHolder {

    TextView timeLabel;
    ImageView eventImage;
    ImageView typeImage;
    View view = null;

    @Override
    public View getView() {
        return view;
    }

    public void setTypeImage(int type) {
        // Only 0, 1 and 2 map to a badge. Any other value leaves the previous image in place,
        // which on a reused row is the last badge shown.
        switch (type) {
        case 0:
            typeImage.setImageResource(R.drawable.event_image_type_zero);
            break;
        case 1:
            typeImage.setImageResource(R.drawable.event_image_type_one);
            break;
        case 2:
            typeImage.setImageResource(R.drawable.event_image_type_two);
            break;
        default:
            break;
        }
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.item_event_list, container, false);
        timeLabel = (TextView)view.findViewById(R.id.event_time_list_lable);
        eventImage = (ImageView)view.findViewById(R.id.eventImage);
        typeImage = (ImageView)view.findViewById(R.id.eventTypeImage);
    }

    public void setEventImage(String url) {
        CommonUtils.displayImage(url, eventImage, R.drawable.img_login);
    }

    public String getImageTag() {
        // Returns null when no tag was set, instead of calling toString on null.
        return eventImage.getTag() != null ? eventImage.getTag().toString() : null;
    }

    public void setImageTag(String tag) {
        eventImage.setTag(tag);
    }

    public void setTimeLabel(String time) {
        timeLabel.setText(time);
    }

}
