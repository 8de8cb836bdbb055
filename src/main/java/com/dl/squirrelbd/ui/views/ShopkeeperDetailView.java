/*
 * Shows one shopkeeper item either for reading or for editing. After inflate, setEditable picks
 * the mode by hiding the other layout. Only in edit mode do the image and the unload button get
 * click listeners, which pass their view id to the callback. The display setters write the
 * read-mode text views, while getName and getPrice read the edit-mode fields, so text the user
 * types never reaches the read views.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.util.CommonUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class ShopkeeperDetailView implements ViewHolder {
    View root = null;

    TextView nameText, priceText;
    EditText nameEdit, priceEdit;
    ImageView unloadImage;
    Button unloadButton;

    View editLayout = null, readLayout = null;

    Callback<Integer> callback;

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        root = inflater.inflate(R.layout.fragment_convenient_shopkeeper_detail, viewGroup, false);

        readLayout = root.findViewById(R.id.shopkeeper_read_layout);
        editLayout = root.findViewById(R.id.shopkeeper_edit_layout);

        nameEdit = (EditText) root.findViewById(R.id.shopkeeper_name_edittext);
        priceEdit = (EditText) root.findViewById(R.id.shopkeeper_price_edittext);
        nameText = (TextView) root.findViewById(R.id.shopkeeper_name_text);
        priceText = (TextView) root.findViewById(R.id.shopkeeper_price_text);
        unloadImage = (ImageView) root.findViewById(R.id.convenient_unload_image);
        unloadButton = (Button) root.findViewById(R.id.convenient_unload_button);
    }

    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    /**
     * Call this after inflate and only once per view. It only hides layouts and never shows one
     * again, so switching modes later leaves both layouts hidden.
     */
    public void setEditable(boolean editable) {
        if (editable) {
            readLayout.setVisibility(View.GONE);

            unloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at click time, so it may be set either before or after
                    // setEditable.
                    if (callback != null)
                        callback.accept(v.getId());
                }
            });

            unloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null)
                        callback.accept(v.getId());
                }
            });
        } else {
            editLayout.setVisibility(View.GONE);
            unloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the edit field, not nameText, so it returns what the user typed rather than what
     * setName displayed.
     */
    public String getName() {
        return nameEdit.getText().toString();
    }

    public void setPrice(String price) {
        priceText.setText(price);
    }

    public String getPrice() {
        return priceEdit.getText().toString();
    }

    public void setImage(String imageUrl) {
        CommonUtils.displayImage(imageUrl, unloadImage, R.drawable.hint_image);
    }

    public void setImageFile(String path) {
        CommonUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(path), unloadImage, R.drawable.hint_image);
    }
}
